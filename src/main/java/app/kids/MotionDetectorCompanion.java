package app.kids;

/** Companion of {@link MotionDetector}; has no members. */
public final class MotionDetectorCompanion {
}
