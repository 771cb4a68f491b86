/*
 * Sends a DeleteDeviceRequest for the url and the config's package name on the IO dispatcher,
 * returning null on success or the thrown error's message.
 */
package agent.ui

import app.kids.DeleteDeviceRequest
import app.kids.KidsApp
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun pairDeviceTask(activity: KidsHomeActivity, url: String, config: KidsApp): String? = runCatching {
        val bridge = activity.getBridge()
        val client = url
        withContext(Dispatchers.IO) {
            DeleteDeviceRequest(bridge, client,config.packageName).invoke()
        }
        null
    }.getOrElse { it.message }
