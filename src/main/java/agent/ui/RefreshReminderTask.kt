/*
 * Syncs state, then takes the activity's current desk state. It publishes that state to
 * ReminderCache, saves it through KidsPolicy, ensures setup, redraws, and checks due reminders
 * against it.
 */
package agent.ui

import app.kids.KidsPolicy
import app.kids.KidsSetup
import app.kids.ReminderCache
import com.welrorix.agent.KidsHomeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    internal suspend fun refreshReminderTask(activity: KidsHomeActivity) {
        // Sync errors are swallowed so the refresh still runs on existing state.
        runCatching {
            withContext(Dispatchers.IO) {
                syncStateTask(activity)
            }
        }
        val desk =
            activity.currentState().also {
                ReminderCache.snapshot = it
                ReminderCache.reset()
                KidsPolicy.saveDeskState(activity, it)
                KidsSetup.ensureReady(activity)
                activity.updateUi(it)
            }
        activity.reminderWatch.checkDueReminders(desk)
    }
