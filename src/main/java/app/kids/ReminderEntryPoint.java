package app.kids;

/** The entry point through which KidsReminderActivity reaches the activity component that injects it. */
public interface ReminderEntryPoint {
}
