package app.kids;

/** Companion of KidsReminderActivity; it has no members. */
public final class KidsReminderCompanion {
}
