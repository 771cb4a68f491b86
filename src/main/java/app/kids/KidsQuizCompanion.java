package app.kids;

/** Companion of KidsQuizActivity; it has no members. */
public final class KidsQuizCompanion {
}
