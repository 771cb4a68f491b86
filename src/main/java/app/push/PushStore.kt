package app.push

import android.content.Context
import com.welrorix.agent.MdmApplication
import kids.location.KidsLocationTracker
import kotlinx.coroutines.runBlocking

/**
 * What the server pushed with a command for later check-ins: the time it last asked where the
 * device is (0 when it never has), so the location sent with the check-in can be a fresh one.
 */
class PushStore(app: MdmApplication) {
    private val prefs = app.getSharedPreferences("mdm_push", Context.MODE_PRIVATE)

    val locationRequestedAt: Long
        get() = prefs.getLong(KEY_LOCATION_REQUESTED_AT, 0L)

    fun requestLocation(at: Long) {
        prefs.edit().putLong(KEY_LOCATION_REQUESTED_AT, at).apply()
    }

    /**
     * Answers the pending request: [tracker] takes a fresh fix, kept as its last one, which the
     * check-in's telemetry reports; the request is then cleared. Blocks until the fix or the timeout.
     */
    fun answerLocationRequest(tracker: KidsLocationTracker) {
        runBlocking { tracker.currentLocation(FIX_TIMEOUT_MS) }
        prefs.edit().remove(KEY_LOCATION_REQUESTED_AT).apply()
    }

    private companion object {
        const val KEY_LOCATION_REQUESTED_AT = "location_requested_at"
        const val FIX_TIMEOUT_MS = 30_000L
    }
}
