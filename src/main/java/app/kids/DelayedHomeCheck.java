package app.kids;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

/**
 * Posted by the setup's HOME step once the home alias is requested: unless the desk already holds
 * the home role, it opens the system's home picker (the home settings, else the default-apps
 * settings, else the role request), and says where to go when none opens. Mode 0 is the only one
 * the desk posts.
 */
public final class DelayedHomeCheck implements Runnable {
    public static final int ROLE_REQUEST = 4101;
    public final Activity activity;
    public final int mode;

    public DelayedHomeCheck(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || KidsPolicy.isHomeRoleHeld(activity)) {
            return;
        }
        for (String action : new String[]{"android.settings.HOME_SETTINGS", "android.settings.MANAGE_DEFAULT_APPS_SETTINGS"}) {
            try {
                activity.startActivity(new Intent(action));
                return;
            } catch (RuntimeException e) {
                // Not on this device: try the next screen.
            }
        }
        if (Build.VERSION.SDK_INT >= 29) {
            RoleManager roles = activity.getSystemService(RoleManager.class);
            if (roles != null && roles.isRoleAvailable(RoleManager.ROLE_HOME)) {
                try {
                    activity.startActivityForResult(roles.createRequestRoleIntent(RoleManager.ROLE_HOME), ROLE_REQUEST);
                    return;
                } catch (RuntimeException e) {
                    // Fall through to the hint.
                }
            }
        }
        Toast.makeText(activity, "Откройте настройки рабочего стола и выберите Шагай", Toast.LENGTH_LONG).show();
    }
}
