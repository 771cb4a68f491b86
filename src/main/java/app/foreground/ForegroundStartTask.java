package app.foreground;

import android.app.Notification;
import android.app.Service;
import android.os.Build;

import androidx.work.impl.foreground.SystemForegroundService;

/**
 * Puts the service into the foreground, choosing the startForeground form that the running
 * platform version supports.
 */
public final class ForegroundStartTask implements Runnable {
    public final SystemForegroundService service;
    public final int foregroundId;
    public final Notification notification;
    public final int foregroundServiceType;

    public ForegroundStartTask(SystemForegroundService systemForegroundService, int foregroundId, Notification notification, int foregroundServiceType) {
        this.service = systemForegroundService;
        this.foregroundId = foregroundId;
        this.notification = notification;
        this.foregroundServiceType = foregroundServiceType;
    }

    @Override
    public final void run() {
        // From API 31, starting goes through a helper that catches and logs the start-not-allowed
        // and security exceptions instead of letting them escape.
        if (Build.VERSION.SDK_INT >= 31) {
            ForegroundServiceStarter.startForegroundCompat(this.service, this.foregroundId, this.notification, this.foregroundServiceType);
        } else if (Build.VERSION.SDK_INT >= 29) {
            this.service.startForeground(this.foregroundId, this.notification, this.foregroundServiceType);
        } else {
            // Below API 29 no service type can be passed, so foregroundServiceType is ignored
            // here.
            this.service.startForeground(this.foregroundId, this.notification);
        }
    }
}
