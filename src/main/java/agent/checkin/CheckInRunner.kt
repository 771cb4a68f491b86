package agent.checkin

import com.welrorix.agent.service.CheckInService

class CheckInRunner(private val service: CheckInService) {
    suspend fun run() {
        // Delegates the whole check-in to CheckInService.runCheckIn with the held service.
        CheckInService.runCheckIn(service)
    }
}
