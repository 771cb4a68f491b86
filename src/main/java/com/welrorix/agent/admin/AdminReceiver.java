package com.welrorix.agent.admin;

import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;

/**
 * The agent's device-admin receiver. Its component is the admin that the DevicePolicyManager calls
 * name; device-owner provisioning points at it.
 */
public final class AdminReceiver extends DeviceAdminReceiver {
    public static ComponentName component(Context context) {
        return new ComponentName(context.getApplicationContext(), AdminReceiver.class);
    }
}
