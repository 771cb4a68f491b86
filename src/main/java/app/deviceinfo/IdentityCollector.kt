package app.deviceinfo

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import model.IdentityInfo

/**
 * The identities of the active SIMs: IMSI, ICCID and phone number of each, as far as this app may
 * read them (phone-state permissions; IMSI and ICCID need a privileged app on Android 10+). What
 * cannot be read is left out.
 */
class IdentityCollector(private val context: Context) {
    @Suppress("DEPRECATION", "MissingPermission")
    fun collect(): IdentityInfo {
        val telephony = context.getSystemService(TelephonyManager::class.java)
        val subscriptions = runCatching {
            context.getSystemService(SubscriptionManager::class.java)?.activeSubscriptionInfoList
        }.getOrNull().orEmpty()
        val sims = if (subscriptions.isEmpty()) {
            listOfNotNull(telephony)
        } else {
            subscriptions.mapNotNull { telephony?.createForSubscriptionId(it.subscriptionId) }
        }
        fun read(get: (TelephonyManager) -> String?) =
            sims.mapNotNull { sim -> runCatching { get(sim) }.getOrNull()?.takeIf { it.isNotBlank() } }.distinct()
        return IdentityInfo(30, null, emptyList<String>(), read { it.subscriberId }, read { it.simSerialNumber }, read { it.line1Number })
    }
}
