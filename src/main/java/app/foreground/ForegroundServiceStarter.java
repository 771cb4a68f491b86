package app.foreground;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.Service;
import android.util.Log;

import androidx.work.impl.foreground.SystemForegroundService;

import g0.t_2;

public abstract class ForegroundServiceStarter {
    /**
     * A failed foreground start is logged as a warning and then swallowed, so the caller carries
     * on without the service being in the foreground.
     */
    public static void startForegroundCompat(Service service, int serviceId, Notification notification, int type) {
        try {
            service.startForeground(serviceId, notification, type);
        } catch (ForegroundServiceStartNotAllowedException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.n;
            // 5 is Log.WARN
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        } catch (SecurityException e) {
            t_2 logger = t_2.d();
            String tag = SystemForegroundService.n;
            if (logger.a <= 5) {
                Log.w(tag, "Unable to start foreground service", e);
            }
        }
    }
}
