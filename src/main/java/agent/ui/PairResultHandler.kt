/*
 * Runs pairDeviceTask and shows its error as a toast. On success, it enters kiosk mode when this
 * app is device owner, clears lastRenderKey and redraws.
 */
package agent.ui

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.widget.Toast
import app.kids.KidsApp
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun pairResultHandler(activity: KidsHomeActivity, url: String, config: KidsApp) {
        val error = withContext(Dispatchers.IO) {
            pairDeviceTask(activity,url, config)
        }
        if (error != null) {
            Toast.makeText(activity, error, Toast.LENGTH_LONG).show()
        } else {
            // Any failure to query DevicePolicyManager counts as not device owner, so kiosk mode
            // is skipped.
            val active = runCatching {
                val dpm0 = activity.getSystemService(Context.DEVICE_POLICY_SERVICE) as? DevicePolicyManager
                dpm0?.isDeviceOwnerApp(activity.packageName) == true
            }.getOrDefault(false)
            if (active) {
                activity.enterKioskMode()
            }
            // lastRenderKey is reset before updateUi so the redraw does not rely on the previous
            // key.
            activity.lastRenderKey = null
            activity.updateUi(activity.currentState())
        }
    }
