package agent.checkin

import android.util.Log
import com.welrorix.agent.service.CheckInService
import kotlinx.coroutines.flow.first

class InitialCheckIn(private val service: CheckInService) {
    suspend fun run() {
        // A failure here is ignored; the check-in still runs.
        runCatching {
            service.kidsBridge.awaitPairing()
        }
        // A failure here is only logged, so the identity is still loaded and a check-in scheduled.
        try {
            service.coordinator.recoverFromError()
        } catch (e: Throwable) {
            Log.w("CheckInService", "initial check-in failed", e)
        }
        service.deviceId = service.identity.deviceIdFlow.first()
        service.deviceToken = service.identity.readIdentity()
        service.scheduleCheckIn()
    }
}
