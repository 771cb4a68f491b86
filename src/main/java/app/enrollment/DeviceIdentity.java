/*
 * Reads the enrolled device identity kept in the mdm_identity DataStore under the string keys
 * server_device_id and device_secret. The constructor wraps the store's data flow in a MappedFlow
 * of variant 1 and exposes it as deviceIdFlow. readIdentity wraps the same data in variant 0 for a
 * single read.
 */
package app.enrollment;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.welrorix.agent.MdmApplication;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DeviceIdentity {
    private static final DeviceIdentityCompanion Companion = new DeviceIdentityCompanion();
    public static final Preferences.Key<String> SECRET_KEY = PreferencesKeys.stringKey("device_secret");
    public static final Preferences.Key<String> SERVER_ID_KEY = PreferencesKeys.stringKey("server_device_id");
    public final MdmApplication context;
    public final Flow<String> deviceIdFlow;

    public DeviceIdentity(MdmApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.deviceIdFlow = new MappedFlow(DeviceIdStores.getDeviceIdDataStore(context).getData(), 1);
    }

    public static final DeviceIdentityCompanion companion() {
        return Companion;
    }

    public final Object readIdentity(Continuation<? super String> continuation) {
        // first stops collecting after one element, so each call reads one snapshot; it throws if
        // the mapped flow ends without emitting.
        return FlowKt.first(new MappedFlow(DeviceIdStores.getDeviceIdDataStore(this.context).getData(), 0), continuation);
    }
}
