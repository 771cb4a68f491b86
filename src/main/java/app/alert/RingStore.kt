package app.alert

import android.content.Context
import app.admin.DeviceAdmin
import com.welrorix.agent.MdmApplication

/**
 * Whether the server has muted the device: the master volume is muted through the policy manager
 * (device owner only) and the choice is kept so it can be read back.
 */
class RingStore(app: MdmApplication, private val admin: DeviceAdmin) {
    private val prefs = app.getSharedPreferences("mdm_ring", Context.MODE_PRIVATE)

    val isMuted: Boolean
        get() = prefs.getBoolean(KEY_MUTED, false)

    fun setMuted(muted: Boolean) {
        admin.devicePolicyManager.setMasterVolumeMuted(admin.component, muted)
        prefs.edit().putBoolean(KEY_MUTED, muted).apply()
    }

    private companion object {
        const val KEY_MUTED = "muted"
    }
}
