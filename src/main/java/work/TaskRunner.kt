package work

import android.util.Log
import app.kids.KidsBridge
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

/** A check-in with the family server that is retried until it gets through, as a wake asks for one. */
class TaskRunner(private val bridge: KidsBridge) {
    /** [input] is not used. Returns once a check-in succeeded, or at once while the device is not paired. */
    suspend fun execute(input: Any?) {
        while (bridge.config.deviceToken != null) {
            try {
                KidsBridge.requestCheckIn(bridge)
                return
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("KidsBridge", "check-in failed, retrying", e)
                delay(RETRY_DELAY_MS)
            }
        }
    }

    private companion object {
        const val RETRY_DELAY_MS = 30_000L
    }
}
