/*
 * Runs PairWithCode with the given url and the activity's bridge on the IO dispatcher, and turns
 * any exception into its message or a fallback text; null means success.
 */
package agent.ui

import android.util.Log
import app.kids.PairWithCode
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Null means pairing succeeded.
     */
    internal suspend fun pairingRequestTask(activity: KidsHomeActivity, url: String): String? = runCatching {
        val bridge = activity.getBridge()
        val client = url
        withContext(Dispatchers.IO) {
            PairWithCode(client, bridge).invoke()
        }
        null
    }.getOrElse {
        // The log shows the configured API URL, which can differ from the url argument that was
        // used.
        Log.w("KidsHome", "pair failed url=${activity.getKidsConfig().getApiUrl()}", it)
        it.message ?: "Не удалось привязать"
    }
