package agent.checkin

import com.welrorix.agent.service.CheckInService
import kotlinx.coroutines.delay

class DelayedCheckIn(private val service: CheckInService) {
    suspend fun run() {
        // Waits 601,000 ms, ten minutes and one second, before scheduling.
        delay(601_000L)
        service.scheduleCheckIn()
    }
}
