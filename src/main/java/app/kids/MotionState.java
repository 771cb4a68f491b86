package app.kids;

/** Whether the child is on the move, as {@link MotionDetector} judges it. */
public enum MotionState {
    MOVING,
    STILL
}
