package app.enrollment;

import U2.J;

import com.welrorix.agent.MdmApplication;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceIdentity {
    private static final DeviceIdentityCompanion Companion = new DeviceIdentityCompanion();
    /**
     * These key names are the stored names. Renaming one leaves values saved under the old name
     * unread here.
     */
    public static final M.e_2 SECRET_KEY = new M.e_2("device_secret");
    public static final M.e_2 SERVER_ID_KEY = new M.e_2("server_device_id");
    public final MdmApplication context;
    public final MappedFlow deviceIdFlow;

    public DeviceIdentity(MdmApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        // Built once with variant 1. readIdentity instead builds a new variant-0 flow on every
        // call.
        this.deviceIdFlow = new MappedFlow(((I.j_2) ((A1.c_2) DeviceIdStores.getDeviceIdDataStore(context)).j).getData(), 1);
    }

    public static final DeviceIdentityCompanion companion() {
        return Companion;
    }

    public final Object readIdentity(ContinuationImpl continuation) {
        return J.h(new MappedFlow(((I.j_2) ((A1.c_2) DeviceIdStores.getDeviceIdDataStore(this.context)).j).getData(), 0), continuation);
    }
}
