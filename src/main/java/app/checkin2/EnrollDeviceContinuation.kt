package app.checkin2

import androidx.datastore.preferences.core.edit
import app.enrollment.DataStoreKeys
import app.enrollment.deviceIdStore
import welrorix.agent.AgentEnrollResponse

suspend fun EnrollmentManager.enrollDevice(resp: AgentEnrollResponse): Result<Unit> {
    // Save the token and device id, then log the enrollment.
    val store = identity.context.deviceIdStore
    // Both values are written in one edit, so they are committed together.
    store.edit { it[DataStoreKeys.JWT_TOKEN] = resp.deviceSecret; it[DataStoreKeys.DEVICE_ID] = resp.deviceId }
    // A logging failure yields a failed Result, but the token and id stay saved.
    return runCatching { eventLog.append("enrolled", null) }
}
