package app.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import agent.ui.AppComponent;
import app.push.PushStore;
import dagger.hilt.internal.GeneratedComponentManager;
import welrorix.agent.AgentDeviceState;

/**
 * The device's state as each check-in reports it: battery level (percent, -1 when unknown) and
 * whether it charges, whether a kiosk (lock task) runs, the Android release, when the device booted
 * (epoch millis), the agent's version, and its power mode: "stayAwake" while it stays on when
 * plugged in, else "normal".
 */
public final class DeviceState {
    public final Context context;
    /** Where device.locate leaves its request, which the next check-in answers with a fresh fix. */
    public final PushStore pushStore;

    public DeviceState(Context context, PushStore pushStore) {
        this.context = context;
        this.pushStore = pushStore;
    }

    public final AgentDeviceState currentLocation() {
        // A pending device.locate first: the kids tracker's fresh fix goes into this check-in's telemetry.
        if (pushStore.getLocationRequestedAt() != 0L) {
            pushStore.answerLocationRequest(((AppComponent) ((GeneratedComponentManager<?>) context).generatedComponent()).robotProvider.get());
        }
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        boolean charging = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        ActivityManager activities = context.getSystemService(ActivityManager.class);
        boolean kiosk = activities != null && activities.getLockTaskModeState() != ActivityManager.LOCK_TASK_MODE_NONE;
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        boolean stayOn = Settings.Global.getInt(context.getContentResolver(), Settings.Global.STAY_ON_WHILE_PLUGGED_IN, 0) != 0;
        return new AgentDeviceState(level >= 0 && scale > 0 ? level * 100 / scale : -1, charging, kiosk,
                Build.VERSION.RELEASE, System.currentTimeMillis() - SystemClock.elapsedRealtime(), version,
                stayOn ? "stayAwake" : "normal");
    }
}
