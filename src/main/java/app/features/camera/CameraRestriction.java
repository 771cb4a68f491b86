/*
 * Backs the camera toggle with one DevicePolicyManager call made for the admin component.
 * isSupported checks whether the component's package is device owner. setEnabled passes the
 * inverted flag and turns any throwable into a FailedResult, so callers get a result rather than
 * an exception.
 */
package app.features.camera;

import android.app.admin.DevicePolicyManager;

import app.admin.DeviceAdmin;
import app.features.FailedResult;
import app.features.FeatureResult;
import app.features.SuccessResult;

/**
 * Controls the camera through DevicePolicyManager.setCameraDisabled. From Android 10 only a device
 * or profile owner may call it, so the feature needs device owner.
 */
public final class CameraRestriction implements CameraFeature {
    public final DeviceAdmin environment;

    public CameraRestriction(DeviceAdmin environment) {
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
        try {
            // Inverted because the call takes a disabled flag: enabled=false passes true and
            // blocks the camera.
            policyManager.setCameraDisabled(this.environment.component, !enabled);
            return SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            // A throwable without a message gets a fixed text instead.
            String message = throwable.getMessage();
            return new FailedResult(message != null ? message : "camera setEnabled failed");
        }
    }
}
