package agent.ui

import androidx.lifecycle.b0_2
import com.welrorix.agent.KioskLauncherActivity

/** Runs [LoadSettingsCoroutine] for [activity] through the lifecycle-bound launcher. */
internal suspend fun KioskLaunchCoroutine(activity: KioskLauncherActivity) {
    // The same activity is passed to b0_2.f and to LoadSettingsCoroutine.
    b0_2.f(activity) { LoadSettingsCoroutine(activity) }
}
