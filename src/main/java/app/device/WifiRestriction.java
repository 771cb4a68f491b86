/*
 * Turns Wi-Fi control on or off by clearing or adding one user restriction through the device
 * policy manager, which works only while this app is device owner. isSupported checks the release
 * for kind 1 and checks device ownership, and setEnabled reports the outcome as a FeatureResult.
 */
package app.device;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

import app.admin.DeviceAdmin;
import app.features.FailedResult;
import app.features.FeatureResult;
import app.features.SuccessResult;

/**
 * Controls Wi-Fi through a user restriction, as device owner. Kind 1 uses no_change_wifi_state
 * (Android 13 and later); kind 0 uses no_config_wifi, which older releases have too.
 */
public final class WifiRestriction implements WifiFeature {
    public final DeviceAdmin environment;
    public final int kind;

    public WifiRestriction(DeviceAdmin environment, int kind) {
        this.environment = environment;
        this.kind = kind;
    }

    @Override
    public final boolean isSupported() {
        // Kind 1 is unsupported below API 33 whatever the ownership, and kind 0 depends on device
        // ownership alone.
        if (this.kind == 1 && Build.VERSION.SDK_INT < 33) {
            return false;
        }
        DeviceAdmin environment = this.environment;
        return environment.devicePolicyManager.isDeviceOwnerApp(environment.component.getPackageName());
    }

    @Override
    public final FeatureResult setEnabled(boolean enabled) {
        DevicePolicyManager policyManager = this.environment.devicePolicyManager;
        ComponentName admin = this.environment.component;
        String restrictedKey = this.kind == 1 ? "no_change_wifi_state" : "no_config_wifi";
        try {
            // Enabling Wi-Fi control clears the restriction, and disabling it adds the
            // restriction.
            if (enabled) {
                policyManager.clearUserRestriction(admin, restrictedKey);
            } else {
                policyManager.addUserRestriction(admin, restrictedKey);
            }
            return SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            return new FailedResult(message != null ? message : "wifi setEnabled failed");
        }
    }
}
