package agent.ui

import app.enrollment.KioskPayloadStore
import app.enrollment.kioskDataStore
import app.enrollment.read
import com.welrorix.agent.KioskLauncherActivity
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Observes the kiosk preferences and pushes every distinct value to the activity. */
internal suspend fun loadSettings(activity: KioskLauncherActivity) {
  val store = activity.store as KioskPayloadStore

  // Suspends until cancelled. Equal consecutive reads are dropped, so applySettings runs only when
  // the read result changes.
  store.context.kioskDataStore.data
    .map { preferences -> store.read(preferences) }
    .distinctUntilChanged()
    .collect { settings -> activity.applySettings(settings) }
}
