package app.kids;

/** The entry point through which KidsRobotActivity reaches the activity component that injects it. */
public interface RobotEntryPoint {
}
