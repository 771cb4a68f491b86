package app.kids;

/** The profile the desk last showed, for screens that read it between syncs. */
public final class ReminderCache {
    public static volatile KidsProfile snapshot;
    /** Wall time the snapshot was last replaced, 0 before any. */
    public static volatile long updatedAt;

    private ReminderCache() {
    }

    public static void reset() {
        updatedAt = System.currentTimeMillis();
    }
}
