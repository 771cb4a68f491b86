/*
 * An empty final class with no members, state or behaviour.
 */
package app.policy;

public final class LockTaskManagerCompanion {
}
