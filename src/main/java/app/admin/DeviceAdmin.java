package app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

/**
 * The DevicePolicyManager together with the agent's admin component, which every policy call names.
 */
public final class DeviceAdmin {
    public final DevicePolicyManager devicePolicyManager;
    public final ComponentName component;

    public DeviceAdmin(DevicePolicyManager devicePolicyManager, ComponentName component) {
        this.devicePolicyManager = devicePolicyManager;
        this.component = component;
    }
}
