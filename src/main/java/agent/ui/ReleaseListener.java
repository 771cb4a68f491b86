/*
 * Listens for shared-preference changes. When the released key changes and the stored value in the
 * mdm_home_hold preferences is true, it posts a HomeRunnable of kind 0 to the activity's main
 * handler.
 */
package agent.ui;

import android.content.SharedPreferences;

import com.welrorix.agent.KidsHomeActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Watches the "released" key and, once the home-hold preferences have it set, posts a task to the
 * kids home activity.
 */
public final class ReleaseListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final KidsHomeActivity activity;

    public ReleaseListener(KidsHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        KidsHomeActivity activity = this.activity;
        // Changes to any other key, and a null key, are ignored.
        if (!Intrinsics.areEqual(key, "released")) {
            return;
        }
        KidsHomeActivity context = activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // The value is read from the application context's mdm_home_hold file, not from the prefs
        // passed in, so that file decides whichever prefs fired.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("mdm_home_hold", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        if (sharedPreferences.getBoolean("released", false)) {
            // Nothing is posted when released is false or absent; posting runs the task on the
            // main handler's thread.
            activity.mainHandler.post(new HomeRunnable(activity, 0));
        }
    }
}
