package app.enrollment;

import I2.z_2;

import v2.w_2;

public abstract class KioskStores {

    public static final L.c_2 kioskDataStore;
    public static final N2.c_2[] delegates;

    static {
        I2.t_2 property = new I2.t_2("kioskDataStore", KioskStores.class,
                "getKioskDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        z_2.a.getClass();
        delegates = new N2.c_2[]{property};
        // This is a separate "mdm_kiosk" store. KioskPayloadStore passes delegates[0] with the
        // context.
        kioskDataStore = w_2.b0("mdm_kiosk");
    }

}
