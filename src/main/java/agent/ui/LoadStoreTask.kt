/*
 * Clears the payload in the activity's store by saving null.
 */
package agent.ui

import com.welrorix.agent.KioskLauncherActivity

    internal suspend fun loadStoreTask(activity: KioskLauncherActivity) {
        activity.getStore().savePayload(null)
    }
