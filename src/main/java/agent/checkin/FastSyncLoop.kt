package agent.checkin

import android.util.Log
import com.welrorix.agent.service.CheckInService
import kotlinx.coroutines.delay

class FastSyncLoop(
    private val service: CheckInService,
) {
    suspend fun run() {
        var consecutiveFailures = 0
        while (true) {
            // The deadline is reread on each pass, so extending fastSyncUntil keeps the loop
            // running, with attempts 2.5 s apart.
            if (System.currentTimeMillis() >= service.fastSyncUntil) {
                break
            }
            try {
                service.coordinator.recoverFromError()
                consecutiveFailures = 0
            } catch (e: Throwable) {
                Log.w("CheckInService", "fast-sync check-in failed", e)
                // Gives up after three failures in a row.
                consecutiveFailures++
                if (consecutiveFailures >= 3) {
                    return
                }
            }
            delay(2_500L)
        }
    }
}
