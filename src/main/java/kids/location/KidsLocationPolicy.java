package kids.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * When the child's location may be read and how often it is reported: only with a location
 * permission, never in {@link ModePreferences#MODE_OFF}, more often while the child moves.
 */
public final class KidsLocationPolicy {
    /** A last known fix younger than this is taken as current. */
    public static final long FRESH_FIX_MS = 120_000L;
    public static final long LIVE_INTERVAL_MS = 60_000L;
    public static final long MOVING_INTERVAL_MS = 300_000L;
    public static final long STILL_INTERVAL_MS = 1_800_000L;
    public final Context context;

    public KidsLocationPolicy(Context context) {
        this.context = context;
    }

    public final boolean isAllowed() {
        return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The time between two location reports; -1 for none. */
    public final long reportIntervalMillis(String mode, boolean moving) {
        if (ModePreferences.MODE_OFF.equals(mode)) {
            return -1L;
        }
        if (ModePreferences.MODE_LIVE.equals(mode)) {
            return LIVE_INTERVAL_MS;
        }
        return moving ? MOVING_INTERVAL_MS : STILL_INTERVAL_MS;
    }
}
