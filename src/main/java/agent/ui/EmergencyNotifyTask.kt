/*
 * Runs LoadItemTask for a help request on the IO dispatcher, then logs a warning if TaskResults
 * reports a failure; nothing is returned or rethrown.
 */
package agent.ui

import android.util.Log
import app.kids.HelpRequest
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun emergencyNotifyTask(activity: KidsHomeActivity, config: HelpRequest) {
        withContext(Dispatchers.IO) {
            (LoadItemTask(activity, config, null) as suspend CoroutineScope.() -> Any?)()
        }.let(TaskResults::failureOf)?.let {
            Log.w("KidsHome", "emergency notify failed", it)
        }
    }
