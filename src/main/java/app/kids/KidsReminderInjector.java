package app.kids;

/** The activity component's injector for KidsReminderActivity: the same interface as {@link ReminderEntryPoint}. */
public interface KidsReminderInjector extends ReminderEntryPoint {
}
