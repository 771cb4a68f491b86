/*
 * Runs RecentSyncGuard with the activity's bridge on the IO dispatcher, and any exception reaches
 * the caller.
 */
package agent.ui

import app.kids.RecentSyncGuard
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun syncStateTask(activity: KidsHomeActivity) {
        val bridge = activity.getBridge()
        withContext(Dispatchers.IO) {
            RecentSyncGuard(bridge).invoke()
        }
    }
