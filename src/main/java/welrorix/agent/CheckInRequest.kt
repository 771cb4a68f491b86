package welrorix.agent

import kotlinx.serialization.json.JsonObject
import model.AgentCheckInRequest
import model.AgentCheckInResponse
import model.TelemetrySnapshot

/**
 * The wire's check-in (AgentCheckInRequest) under the names the check-in loop gives its parts:
 * capabilityMatrix is the capabilities, commandResults the results, lastKnownLocation the device
 * state, deviceSnapshot the telemetry and pushToken the hardware id.
 */
fun CheckInRequest(
    deviceId: String,
    capabilityMatrix: Capabilities,
    commandResults: List<CommandResult>,
    lastKnownLocation: AgentDeviceState?,
    deviceSnapshot: TelemetrySnapshot?,
    events: List<JsonObject>,
    pushToken: String?,
): AgentCheckInRequest = AgentCheckInRequest(
    0xFF, "1.0", deviceId, capabilityMatrix, commandResults, lastKnownLocation, deviceSnapshot, events, pushToken,
)

/** The check-in loop's name for the server's answer to a check-in. */
typealias CheckInPayload = AgentCheckInResponse
