/*
 * Runs pairingRequestTask on the IO dispatcher, stores its returned status on the activity, clears
 * mdmActive and redraws the UI.
 */
package agent.ui

import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun applyPairingState(activity: KidsHomeActivity, url: String) {
        val nextStatus = withContext(Dispatchers.IO) {
            pairingRequestTask(activity,url)
        }
        activity.statusLabel = nextStatus
        activity.mdmActive = false
        activity.updateUi(activity.currentState())
    }
