package app.deviceinfo

import com.welrorix.proto.LocationDto
import model.IdentityInfo
import model.TelemetrySnapshot

/**
 * The telemetry sent with each check-in, read afresh each time from four collectors: the serial
 * ([deviceInfo]), the SIM identities ([identity]), the last location ([dynamicInfo]) and the IMEIs
 * ([securityInfo]).
 */
class IdentityProvider(
    private val deviceInfo: () -> String?,
    private val identity: () -> IdentityInfo,
    private val dynamicInfo: () -> LocationDto?,
    private val securityInfo: () -> List<String>,
) {
    fun snapshot(): TelemetrySnapshot {
        val sim = identity()
        val ids = IdentityInfo(31, deviceInfo(), securityInfo(), sim.imsi, sim.iccid, sim.phoneNumber)
        return TelemetrySnapshot(3, dynamicInfo(), ids)
    }
}
