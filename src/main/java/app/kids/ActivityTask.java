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

/**
 * Runs one of two jobs picked by mode. Mode 0 sends the user to choose this app as home. Any other
 * value recreates the activity.
 */
public final class ActivityTask implements Runnable {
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
                Iterable<Intent> intents = v2.l_2.J0(new Intent[]{new Intent("android.settings.HOME_SETTINGS"), new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS")});
                Iterator<Intent> it = intents.iterator();
                // Stop at the first settings screen that opens
                while (it.hasNext()) {
                    Intent intent = it.next();
                    Object next;
                    try {
                        activity.startActivity(intent);
                        next = u2.B_2.a;
                    } catch (Throwable th) {
                        next = u2.a.b(th);
                    }
                    // A result that is not a u2.i_2 ends the method. So the role request below
                    // runs only when every listed intent gave a u2.i_2.
                    if (!(next instanceof u2.i_2)) {
                        return;
                    }
                }
                boolean z = false;
                // RoleManager exists only from API 29. Below that, z stays false and the toast is
                // shown.
                if (Build.VERSION.SDK_INT >= 29) {
                    RoleManager roleManager = activity.getSystemService(RoleManager.class);
                    if (roleManager != null && HomeRoleHelper.isHomeRoleAvailable(roleManager)) {
                        if (HomeRoleHelper.isHomeRoleHeld(roleManager)) {
                            z = true;
                        } else {
                            Object result;
                            try {
                                // 4101 is the request code that onActivityResult receives for this
                                // request.
                                activity.startActivityForResult(HomeRoleHelper.createHomeRoleRequestIntent(roleManager), 4101);
                                result = Boolean.TRUE;
                            } catch (Throwable th) {
                                result = u2.a.b(th);
                            }
                            Throwable error = u2.j_2.a(result);
                            // A launch that throws is logged and counted as false, so the toast
                            // still appears.
                            if (error != null) {
                                Log.w("CompanionDesk", "home role request failed", error);
                                result = Boolean.FALSE;
                            }
                            z = ((Boolean) result).booleanValue();
                        }
                    }
                }
                // z is true when the role is already held or the request screen was launched. In
                // either case no toast is needed.
                if (z) {
                    return;
                }
                Toast.makeText(activity, "Откройте настройки рабочего стола и выберите Шагай", 1).show();
                return;
            }
            default: {
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 the framework recreate is used directly.
                if (sdk >= 28) {
                    activity.recreate();
                    return;
                }
                // On API 26 and 27 the reflective path needs q.c_2.f. Every path also needs
                // q.c_2.e or q.c_2.d to be non-null.
                boolean z2 = sdk == 26 || sdk == 27;
                Method method = q.c_2.f;
                // Reflective recreate through the activity thread; falls back to a plain recreate
                if ((!z2 || method != null) && (q.c_2.e != null || q.c_2.d != null)) {
                    try {
                        Object token = q.c_2.c.get(activity);
                        Object activityThread = token == null ? null : q.c_2.b.get(activity);
                        if (token != null && activityThread != null) {
                            Application application = activity.getApplication();
                            q.b_2 callbacks = new q.b_2(activity);
                            application.registerActivityLifecycleCallbacks(callbacks);
                            Handler handler = q.c_2.g;
                            // The post with code 23 runs whether the call returns or throws, so it
                            // always follows the code 22 post.
                            handler.post(new A3.A_2(22, callbacks, token));
                            try {
                                if (z2) {
                                    // The nine arguments must match in count and type. Otherwise
                                    // invoke throws, the error is rethrown, and the plain recreate
                                    // below runs.
                                    method.invoke(activityThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                } else {
                                    activity.recreate();
                                }
                            } catch (Throwable th) {
                                handler.post(new A3.A_2(23, application, callbacks));
                                throw th;
                            }
                            handler.post(new A3.A_2(23, application, callbacks));
                            return;
                        }
                    } catch (Throwable th) {
                        // handled by the plain recreate below
                    }
                }
                // Reached when the reflective path is unavailable, when the token or thread is
                // null, or when any step threw.
                activity.recreate();
                return;
            }
        }
    }
}
