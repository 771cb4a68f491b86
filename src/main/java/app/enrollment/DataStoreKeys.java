package app.enrollment;

import androidx.datastore.preferences.core.Preferences;

/**
 * Keys of the mdm_identity store under the names enrollment writes them: the device token is the
 * device secret that readIdentity returns, and the device id is the one deviceIdFlow follows.
 */
public final class DataStoreKeys {
    public static final Preferences.Key<String> JWT_TOKEN = DeviceIdentity.SECRET_KEY;
    public static final Preferences.Key<String> DEVICE_ID = DeviceIdentity.SERVER_ID_KEY;

    private DataStoreKeys() {
    }
}
