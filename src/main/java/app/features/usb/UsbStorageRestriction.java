/*
 * Backs the USB storage toggle with two user restrictions set for the admin component. isSupported
 * checks whether the component's package is device owner. setEnabled applies the same change to
 * each key in turn and turns any throwable into a FailedResult rather than throwing.
 */
package app.features.usb;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

import app.admin.DeviceAdmin;
import app.features.FailedResult;
import app.features.FeatureResult;
import app.features.SuccessResult;

/**
 * Controls USB storage through the no_usb_file_transfer and no_physical_media user restrictions,
 * which need device owner.
 */
public final class UsbStorageRestriction implements UsbStorageFeature {
    public final DeviceAdmin environment;
    /**
     * Both keys change together on each call, file transfer first and then physical media.
     */
    public final String[] restrictedKeys = {"no_usb_file_transfer", "no_physical_media"};

    public UsbStorageRestriction(DeviceAdmin environment) {
        this.environment = environment;
    }

    @Override
    public final boolean isSupported() {
        DeviceAdmin environment = this.environment;
        return environment.devicePolicyManager.isDeviceOwnerApp(environment.component.getPackageName());
    }

    @Override
    public final FeatureResult setEnabled(boolean enabled) {
        DevicePolicyManager policyManager = this.environment.devicePolicyManager;
        ComponentName admin = this.environment.component;
        // The try covers the whole loop: if the second key throws, the first key's change stays
        // applied and a FailedResult is returned.
        try {
            // enabled=true clears each key and enabled=false adds it.
            for (String restrictedKey : this.restrictedKeys) {
                if (enabled) {
                    policyManager.clearUserRestriction(admin, restrictedKey);
                } else {
                    policyManager.addUserRestriction(admin, restrictedKey);
                }
            }
            return SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            return new FailedResult(message != null ? message : "usbStorage setEnabled failed");
        }
    }
}
