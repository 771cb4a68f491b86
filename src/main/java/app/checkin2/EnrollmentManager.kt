package app.checkin2

import app.api.ApiService
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.inventory.Collector
import app.status.DeviceStatusCollector
import app.telemetry.EventLog
import kotlinx.coroutines.flow.first
import welrorix.agent.AgentEnrollRequest

/**
 * Enrolment with the management server. The server's device id and secret are kept in the identity
 * store; with none there, the device enrols with the enrolment token saved for it.
 */
class EnrollmentManager(
    private val api: ApiService,
    val identity: DeviceIdentity,
    private val tokenStore: EnrollTokenStore,
    private val collector: DeviceStatusCollector,
    val eventLog: EventLog,
    private val launcher: Collector,
) {
    /**
     * The server's id for this device. Without a stored one the device enrols first: it sends its
     * capability matrix with the saved enrolment token, and keeps the id and secret it is given.
     * A device with no enrolment token, or one the server refuses, throws.
     */
    suspend fun resolveToken(): String {
        identity.deviceIdFlow.first()?.let { return it }
        val enrollToken = tokenStore.readEnrollToken() ?: throw IllegalStateException("no enrolment token saved")
        val hardwareId = launcher.currentToken()
        val matrix = collector.build(hardwareId ?: "")
        val result = api.enroll(AgentEnrollRequest(enrollToken, matrix.agent, matrix.device, matrix.capabilities, hardwareId))
        val response = result.data
        if (result.status != "OK" || response == null) {
            throw CheckInRejectedException(result.message ?: "enrolment rejected")
        }
        enrollDevice(response)
        return response.deviceId
    }
}
