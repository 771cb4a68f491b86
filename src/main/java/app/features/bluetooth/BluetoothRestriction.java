/*
 * Turns Bluetooth on or off for the device user through Android user restrictions set by a
 * device-owner admin. isSupported requires API 26 or later and that the admin's package is the
 * device owner. setEnabled then adds or clears each key in restrictedKeys through the
 * DevicePolicyManager. Errors never propagate: any throwable becomes a FailedResult.
 */
package app.features.bluetooth;

import app.features.FeatureResult;
import app.features.FailedResult;
import app.features.SuccessResult;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

import kotlin.collections.SetsKt;

import app.admin.DeviceAdmin;

import java.util.Iterator;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;

public final class BluetoothRestriction implements BluetoothFeature {
    public final DeviceAdmin environment;
    /**
     * Holds only no_bluetooth; setEnabled applies the same action to every key in this set.
     */
    public final Set restrictedKeys;
    
    public BluetoothRestriction(DeviceAdmin environment) {
        this.environment = environment;
        this.restrictedKeys = SetsKt.setOf("no_bluetooth");
    }
    
    @Override
    public final boolean isSupported() {
        if (Build.VERSION.SDK_INT >= 26) {
            DeviceAdmin environment = this.environment;
            // The admin component's package must be the device owner; in every other case the
            // feature reports unsupported.
            if (environment.devicePolicyManager.isDeviceOwnerApp(environment.component.getPackageName())) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final FeatureResult setEnabled(boolean enabled) {
        Object result;
        try {
            Iterator<String> iterator = this.restrictedKeys.iterator();
            while (iterator.hasNext()) {
                String restrictedKey = (String)iterator.next();
                DevicePolicyManager policyManager = environment.devicePolicyManager;
                ComponentName adminComponent = environment.component;
                // Enabling clears the restriction and disabling adds it, so setEnabled(false) adds
                // no_bluetooth, which blocks Bluetooth for the user.
                if (enabled) {
                    policyManager.clearUserRestriction(adminComponent, restrictedKey);
                    continue;
                }
                policyManager.addUserRestriction(adminComponent, restrictedKey);
            }
            result = SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        // A caught throwable sits in Result.Failure; unwrapping it yields a FailedResult with its
        // message, or a fixed text when the message is null.
        Throwable throwable2 = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (throwable2 != null) {
            String string = throwable2.getMessage();
            if (string == null) {
                string = "bluetooth setEnabled failed";
            }
            return new FailedResult(string);
        }
        return (FeatureResult)result;
    }
}
