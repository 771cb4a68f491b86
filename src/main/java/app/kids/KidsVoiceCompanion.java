package app.kids;

/** Companion of KidsVoiceActivity; it has no members. */
public final class KidsVoiceCompanion {
}
