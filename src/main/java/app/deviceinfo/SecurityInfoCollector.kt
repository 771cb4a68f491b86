package app.deviceinfo

import android.content.Context
import android.telephony.TelephonyManager
import app.admin.DeviceAdmin

/** The IMEIs of the device's modems; Android gives them to the device owner only. */
class SecurityInfoCollector(private val context: Context, private val admin: DeviceAdmin) {
    fun collect(): List<String> {
        if (!admin.devicePolicyManager.isDeviceOwnerApp(context.packageName)) {
            return emptyList()
        }
        val telephony = context.getSystemService(TelephonyManager::class.java) ?: return emptyList()
        @Suppress("DEPRECATION")
        return (0 until telephony.phoneCount).mapNotNull { slot ->
            runCatching { telephony.getImei(slot) }.getOrNull()?.takeIf { it.isNotBlank() }
        }
    }
}
