/*
 * Gives any Context its three preference stores as extension properties. The identity store comes
 * from DeviceIdStores; the enrolment and kiosk stores each resolve through getValue with the first
 * entry of their holder's delegates.
 */
package app.enrollment

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The agent's preference stores, one file each: mdm_identity, mdm_enroll and mdm_kiosk. */
val Context.deviceIdStore: DataStore<Preferences>
    get() = DeviceIdStores.getDeviceIdDataStore(this)

val Context.enrollTokenDataStore: DataStore<Preferences>
    get() = EnrollTokenStores.enrollTokenDataStore.getValue(this, EnrollTokenStores.delegates[0])

val Context.kioskDataStore: DataStore<Preferences>
    get() = KioskStores.kioskDataStore.getValue(this, KioskStores.delegates[0])
