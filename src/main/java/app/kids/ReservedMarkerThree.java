/*
 * An empty final class; KidsReminderScheduler holds one instance as its private static Companion.
 */
package app.kids;

public final class ReservedMarkerThree {
}
