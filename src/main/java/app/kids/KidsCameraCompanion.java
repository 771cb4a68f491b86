package app.kids;

/** Companion of KidsCameraActivity; it has no members. */
public final class KidsCameraCompanion {
}
