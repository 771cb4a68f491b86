package agent.checkin

import android.util.Log
import com.welrorix.agent.service.CheckInService
import kotlinx.coroutines.delay

class SelfUpdateCheck(
    private val service: CheckInService,
) {
    /**
     * The first check comes after 25 s, then every 30 minutes; failures are logged and never end
     * the loop.
     */
    suspend fun run() {
        delay(25_000L)
        while (true) {
            try {
                service.selfUpdate.check()
            } catch (e: Throwable) {
                Log.w("CheckInService", "store update check failed", e)
            }
            delay(1_800_000L)
        }
    }
}
