package app.enrollment;

import I2.z_2;

import v2.w_2;

public abstract class EnrollTokenStores {

    public static final L.c_2 enrollTokenDataStore;
    public static final N2.c_2[] delegates;

    static {
        I2.t_2 property = new I2.t_2("enrollTokenDataStore", EnrollTokenStores.class,
                "getEnrollTokenDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;");
        z_2.a.getClass();
        delegates = new N2.c_2[]{property};
        // This is a separate "mdm_enroll" store, and delegates[0] describes its
        // enrollTokenDataStore property.
        enrollTokenDataStore = w_2.b0("mdm_enroll");
    }

}
