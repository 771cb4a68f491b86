package app.policy;

import android.content.ComponentName;

import java.util.List;

/**
 * Turns kiosk (lock task) mode on and off.
 */
public interface KioskManager {
    LockTaskResult enableLockTask(ComponentName home, List packages, int lockTaskFeatures);

    LockTaskResult disableLockTask();
}
