package app.ui.compat;

import android.view.VelocityTracker;

/**
 * These are static pass-throughs to VelocityTracker. A null tracker throws NullPointerException.
 */
public abstract class VelocityTrackerCompat {
    public static float getAxisVelocity(VelocityTracker tracker, int axis) {
        return tracker.getAxisVelocity(axis);
    }
    
    public static float getAxisVelocityForId(VelocityTracker tracker, int axis, int id) {
        return tracker.getAxisVelocity(axis, id);
    }

    public static boolean isAxisSupported(VelocityTracker tracker, int axis) {
        return tracker.isAxisSupported(axis);
    }
}
