package agent.checkin

import com.welrorix.agent.service.CheckInService
import kotlinx.coroutines.flow.first

class CredentialsCheck(private val service: CheckInService) {
    /**
     * Both fields are stored even when null or blank; a check-in is scheduled only if both are
     * non-blank.
     */
    suspend fun run() {
        service.deviceId = service.identity.deviceIdFlow.first()
        service.deviceToken = service.identity.readIdentity()
        val w = service.deviceId
        if (w == null || w.isBlank()) {
            return
        }
        val x = service.deviceToken
        if (x == null || x.isBlank()) {
            return
        }
        service.scheduleCheckIn()
    }
}
