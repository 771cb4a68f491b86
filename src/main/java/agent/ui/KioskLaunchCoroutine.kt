package agent.ui

import androidx.lifecycle.whenStarted
import com.welrorix.agent.KioskLauncherActivity

/** Runs [LoadSettingsCoroutine] for [activity] through the lifecycle-bound launcher. */
internal suspend fun KioskLaunchCoroutine(activity: KioskLauncherActivity) {
    // The same activity is passed to whenStarted and to loadSettings.
    activity.whenStarted { loadSettings(activity) }
}
