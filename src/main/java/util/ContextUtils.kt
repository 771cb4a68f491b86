package util

import agent.ui.AppComponent
import android.app.Service
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** State and helpers shared by the activities and the check-in service. */
object ContextUtils {
    /** How many of the app's activities are started (ActivityTracker keeps it, never below 0). */
    @JvmField
    var startedCount = 0

    /** Location is on again: the kids location tracker takes a fresh fix, which the next check-in reports. */
    @JvmStatic
    fun refresh(service: Service) {
        val component = (service.application as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val tracker = component.robotProvider.get()
        CoroutineScope(Dispatchers.IO).launch { runCatching { tracker.currentLocation(FIX_TIMEOUT_MS) } }
    }

    private const val FIX_TIMEOUT_MS = 30_000L
}
