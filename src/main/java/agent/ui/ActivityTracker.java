/*
 * Application-wide lifecycle callbacks that keep two static values current.
 * ActivityHolder.currentActivity is a weak reference to the activity resumed last, and
 * ContextUtils.startedCount counts activities between start and stop. Created, destroyed and
 * save-state events only check their arguments.
 */
package agent.ui;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Bundle;

import app.kids.ActivityHolder;
import kotlin.jvm.internal.Intrinsics;
import util.ContextUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
          Reference current = ActivityHolder.currentActivity;
        // The holder is cleared only when the activity pausing is the one it holds, so a pause
        // cannot erase a reference already set by a different resumed activity.
        if ((current != null ? (Activity) current.get() : null) == activity) {
              ActivityHolder.currentActivity = null;
          }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
          // The weak reference lets a finished activity be collected while it is still held.
          // notifyResumed runs after the new reference is stored.
          ActivityHolder.currentActivity = new WeakReference(activity);
          ActivityHolder.notifyResumed();
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
          ContextUtils.startedCount++;
        // Each activity start cancels notification id 1002 when the notification service is
        // available.
        Object systemService = activity.getApplicationContext().getSystemService("notification");
          NotificationManager notificationManager = systemService instanceof NotificationManager ? (NotificationManager) systemService : null;
        if (notificationManager != null) {
            notificationManager.cancel(1002);
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
          // The count is clamped at zero, so a stop with no matching start leaves 0 rather than
          // -1.
          int i = ContextUtils.startedCount - 1;
        ContextUtils.startedCount = i < 0 ? 0 : i;
    }

}
