package app.kids;

import android.os.SystemClock;

/**
 * Syncs the profile unless a sync through this guard ran in the last few seconds, so screens
 * that refresh on every resume or tab switch do not ask the server each time. Returns the new
 * profile, or null when skipped.
 */
public final class RecentSyncGuard {
    private static final long MIN_INTERVAL_MS = 5_000L;
    private static volatile long lastSyncAt;
    public final KidsBridge bridge;

    public RecentSyncGuard(KidsBridge bridge) {
        this.bridge = bridge;
    }

    public final KidsProfile invoke() throws Exception {
        long now = SystemClock.elapsedRealtime();
        if (lastSyncAt != 0 && now - lastSyncAt < MIN_INTERVAL_MS) {
            return null;
        }
        KidsProfile profile = bridge.sync();
        lastSyncAt = now;
        return profile;
    }
}
