package app.ui.compat;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/**
 * DevicePolicyManager calls that exist only on newer releases.
 */
public final class DevicePolicyCompat {
    private DevicePolicyCompat() {
    }

    /**
     * Puts the lock-task features back to the platform default, where only the global actions
     * (power menu) are on. Needs API 28.
     */
    public static void resetLockTaskFeatures(DevicePolicyManager devicePolicyManager, ComponentName admin) {
        devicePolicyManager.setLockTaskFeatures(admin, DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS);
    }
}
