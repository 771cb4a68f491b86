package app.kids;

/** The activity component's injector for KidsRobotActivity: the same interface as {@link RobotEntryPoint}. */
public interface KidsRobotInjector extends RobotEntryPoint {
}
