package app.inventory

import android.content.Context
import android.provider.Settings

/** The device's hardware id, sent at enrolment and with each check-in (the wire's hardwareId). */
class Collector(private val context: Context) {
    /** ANDROID_ID: stable for this app on this device until a factory reset. */
    fun currentToken(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
