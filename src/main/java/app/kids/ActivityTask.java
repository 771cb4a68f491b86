/*
 * Runs one of two actions on an activity, chosen by mode, and does nothing if the activity is
 * already finishing. Mode 0 walks the user to a choice of default home app: it tries settings
 * screens first, then the home role request, and shows a toast only when neither path gets under
 * way. Any other mode recreates the activity, picking the call by API level.
 */
package app.kids;

import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import app.ui.compat.HomeRoleHelper;

import java.lang.reflect.Method;
import java.util.Iterator;

public final class ActivityTask implements Runnable {
    /**
     * 0 selects the home-app flow; every other value, negative ones included, falls into the
     * recreate branch.
     */
    public final int mode;
    public final Activity activity;

    public ActivityTask(Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Activity activity = this.activity;
        switch (this.mode) {
            case 0: {
                if (activity.isFinishing()) {
                    return;
                }
                // The order matters: the dedicated home settings screen is tried before the
                // general default-apps screen. A device without a handler for an action throws on
                // startActivity, which sends the loop on to the next intent.
                Iterable<Intent> intents = kotlin.collections.CollectionsKt.listOf(new Intent[]{new Intent("android.settings.HOME_SETTINGS"), new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS")});
                Iterator<Intent> it = intents.iterator();
                // Stop at the first settings screen that opens
                while (it.hasNext()) {
                    Intent intent = it.next();
                    Object next;
                    try {
                        activity.startActivity(intent);
                        next = kotlin.Unit.INSTANCE;
                    } catch (Throwable th) {
                        next = kotlin.ResultKt.createFailure(th);
                    }
                    // A result that is not a failure ends the method. So the role request below
                    // runs only when every listed intent failed.
                    if (!(next instanceof kotlin.Result.Failure)) {
                        return;
                    }
                }
                // Set to true when the role is already held or its request launched. It stays
                // false below API 29, with no RoleManager, or when the home role is not available,
                // and then the toast is shown.
                boolean z = false;
                // RoleManager exists only from API 29, so older devices skip straight to the
                // toast.
                if (Build.VERSION.SDK_INT >= 29) {
                    RoleManager roleManager = activity.getSystemService(RoleManager.class);
                    if (roleManager != null && HomeRoleHelper.isHomeRoleAvailable(roleManager)) {
                        if (HomeRoleHelper.isHomeRoleHeld(roleManager)) {
                            z = true;
                        } else {
                            Object result;
                            try {
                                // The user's answer comes back through the activity's
                                // onActivityResult under request code 4101. Reaching the next line
                                // only means the request screen was launched, not that the role
                                // was granted.
                                activity.startActivityForResult(HomeRoleHelper.createHomeRoleRequestIntent(roleManager), 4101);
                                result = Boolean.TRUE;
                            } catch (Throwable th) {
                                result = kotlin.ResultKt.createFailure(th);
                            }
                            Throwable error = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
                            if (error != null) {
                                Log.w("CompanionDesk", "home role request failed", error);
                                // A failed launch is logged and counted as false, so the toast
                                // below still appears.
                                result = Boolean.FALSE;
                            }
                            z = ((Boolean) result).booleanValue();
                        }
                    }
                }
                if (z) {
                    return;
                }
                // A long toast asks the user to open home screen settings and pick this app by
                // hand.
                Toast.makeText(activity, "Откройте настройки рабочего стола и выберите Шагай", 1).show();
                return;
            }
            default: {
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the platform recreate is called directly.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // Below API 28, androidx recreates through the activity thread where it can, else plainly.
                androidx.core.app.ActivityCompat.recreate(activity);
                return;
            }
        }
    }
}
