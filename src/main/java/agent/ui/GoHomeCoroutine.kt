package agent.ui

import android.content.Intent
import app.enrollment.KioskPayloadStore
import com.welrorix.agent.KioskLauncherActivity

/** Resets the stored payload, then hands over to the system home screen and closes the launcher. */
internal suspend fun goHome(activity: KioskLauncherActivity) {
  val store: KioskPayloadStore = activity.store
  store.savePayload(null)

  // A failed home launch is swallowed, so the launcher still finishes once the payload is cleared.
  runCatching {
    activity.startActivity(
      Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_HOME)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
  }
  activity.finish()
}
