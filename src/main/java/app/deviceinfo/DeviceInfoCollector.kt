package app.deviceinfo

import android.content.Context
import android.os.Build

/** The device's serial number, where this app may read it (device owner or privileged). */
class DeviceInfoCollector(private val context: Context) {
    fun collect(): String? =
        runCatching { Build.getSerial() }.getOrNull()?.takeIf { it.isNotBlank() && it != Build.UNKNOWN }
}
