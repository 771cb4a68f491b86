package app.kids;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PowerManager;

import com.welrorix.agent.KidsHomeActivity;

import java.util.ArrayList;
import java.util.List;

/** The desk's setup: which SetupSteps are still to do, and what a paired desk keeps in place. */
public final class KidsSetup {
    private KidsSetup() {
    }

    public static boolean isDeviceOwner(Context context) {
        try {
            DevicePolicyManager dpm = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
            return dpm != null && dpm.isDeviceOwnerApp(context.getPackageName());
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The steps still to do, in SetupStep order; a device owner holds home without the picker. */
    public static List<SetupStep> pendingSteps(Context context) {
        List<SetupStep> steps = new ArrayList<>();
        if (!isDeviceOwner(context) && !KidsPolicy.isHomeRoleHeld(context)) {
            steps.add(SetupStep.HOME);
        }
        if (!KidsPolicy.isAccessibilityServiceEnabled(context)) {
            // Android 13 greys out the accessibility switch of a sideloaded app until restricted
            // settings are allowed for it.
            if (Build.VERSION.SDK_INT >= 33) {
                steps.add(SetupStep.RESTRICTED);
            }
            steps.add(SetupStep.ACCESSIBILITY);
        }
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            steps.add(SetupStep.LOCATION);
        }
        if (Build.VERSION.SDK_INT >= 29 && !granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            steps.add(SetupStep.BACKGROUND);
        }
        if (!granted(context, Manifest.permission.RECORD_AUDIO)) {
            steps.add(SetupStep.MICROPHONE);
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (power != null && !power.isIgnoringBatteryOptimizations(context.getPackageName())) {
            steps.add(SetupStep.BATTERY);
        }
        return steps;
    }

    /**
     * Run after each sync of a paired desk: the parent PIN typed during setup (4 or more characters)
     * becomes the desk's parent PIN if it has none, and a device owner keeps the desk in lock task.
     */
    public static void ensureReady(KidsHomeActivity activity) {
        SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences(KidsPrefs.FILE, 0);
        if (activity.currentState() == null) {
            return;
        }
        String typed = activity.pendingPin == null ? "" : activity.pendingPin.trim();
        if (typed.length() >= 4 && prefs.getString("desk_parent_pin", null) == null) {
            prefs.edit().putString("desk_parent_pin", typed).apply();
        }
        if (isDeviceOwner(activity)) {
            activity.applyKioskState();
        }
    }
}
