package kids;

/** Companion of KidsRobotActivity; it has no members. */
public final class RobotCompanion {
}
