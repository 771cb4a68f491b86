package agent.checkin

import app.signal.WakeSignal
import com.welrorix.agent.service.CheckInService

class CommandHandler(private val service: CheckInService) {
    suspend fun run(command: WakeSignal) {
        // Passes the wake signal unchanged to CheckInService.handleWakeSignal with this service.
        CheckInService.handleWakeSignal(service, command)
    }
}
