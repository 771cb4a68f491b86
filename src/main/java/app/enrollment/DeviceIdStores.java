package app.enrollment;

import I2.z_2;

import com.welrorix.agent.MdmApplication;

import v2.w_2;

public abstract class DeviceIdStores {
    public static final L.c_2 deviceIdDataStore;
    public static final N2.c_2[] delegates;

    static {
        I2.t_2 property = new I2.t_2("deviceIdDataStore", DeviceIdStores.class,
                "getDeviceIdDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        z_2.a.getClass();
        // delegates is filled first, and getDeviceIdDataStore passes delegates[0] to the
        // "mdm_identity" store.
        delegates = new N2.c_2[]{property};
        deviceIdDataStore = w_2.b0("mdm_identity");
    }

    public static final I.j_2 getDeviceIdDataStore(MdmApplication context) {
        N2.c_2 property = delegates[0];
        return deviceIdDataStore.a(context, property);
    }
}
