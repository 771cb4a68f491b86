package app.checkin2

import androidx.datastore.preferences.core.edit
import app.api.ApiService
import app.capability.MatrixProvider
import app.dispatch.CommandDispatcher
import app.device.DeviceState
import app.enrollment.DeviceIdentity
import app.enrollment.deviceIdStore
import app.push.AuthTokenProvider
import app.telemetry.EventLog
import app.telemetry.LocationSample
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import welrorix.agent.CheckInPayload
import welrorix.agent.CheckInRequest
import welrorix.agent.CommandResult

/**
 * Runs the check-in cycle: sends the capability matrix, buffered command results and events,
 * then dispatches the returned commands and buffers their results.
 */
class CheckInClient(
    private val api: ApiService,
    private val enrollment: EnrollmentManager,
    private val tokenStore: DeviceIdentity,
    private val requestFactory: MatrixProvider,
    private val dispatcher: CommandDispatcher,
    private val pending: PendingResults,
    private val telemetryCollector: DeviceState,
    private val telemetrySource: LocationSample,
    private val eventStore: EventLog,
    private val authTokenProvider: AuthTokenProvider,
    private val syncStatus: UploadStatus,
) {
    // Serializes runs of recoverFromError
    private val mutex = Mutex()

    /** Run one full check-in cycle. Throws CheckInRejectedException when the server rejects it. */
    suspend fun checkIn() {
        val deviceId = enrollment.resolveToken()

        val token = "Bearer ${tokenStore.getSavedToken() ?: ""}"
        val matrix = requestFactory.build(deviceId)

        // Claim all pending results before the network call; they are put back if it fails.
        val eventsSnapshot: List<CommandResult>
        // Copy and clear under one lock so a result added concurrently is either sent now or kept
        // for later, never dropped.
        synchronized(pending) {
            eventsSnapshot = pending.items.toList()
            pending.items.clear()
        }

        // Grab and clear pending status events before network call so rollback restores them.
        val statusEventsSnapshot = synchronized(eventStore) {
            val drained = eventStore.drain()
            // The drained events are also removed from prefs; the failure paths below restore them
            // if the call fails or is rejected.
            eventStore.prefs.edit().remove("events").apply()
            drained
        }

        // Catching Throwable means cancellation and errors alike return the claimed results and
        // events before rethrowing.
        val result = try {
            api.checkIn(
                token = token,
                request = CheckInRequest(
                    deviceId = deviceId,
                    capabilityMatrix = matrix.capabilities,
                    commandResults = eventsSnapshot,
                    lastKnownLocation = runCatching { telemetryCollector.currentLocation() }.getOrNull(),
                    deviceSnapshot = runCatching { telemetrySource.snapshot() }.getOrNull(),
                    events = statusEventsSnapshot,
                    pushToken = runCatching { authTokenProvider.currentToken() }.getOrNull(),
                ),
            )
        } catch (e: Throwable) {
            // Restore all claimed state before propagating.
            pending.requeue(eventsSnapshot)
            eventStore.restore(statusEventsSnapshot)
            throw e
        }

        // A null data counts as a rejection even when status is OK.
        if (result.status != "OK" || result.data == null) {
            // Rollback claims: re-add events so they're retried next cycle.
            pending.requeue(eventsSnapshot)
            eventStore.restore(statusEventsSnapshot)
            val msg = result.message ?: "check-in rejected"
            // These are the same substrings recoverFromError checks. Clearing the whole store
            // removes both token and device id, which lets that retry run.
            if (msg.contains("unauthorized") || msg.contains("unknown")) {
                tokenStore.context.deviceIdStore.edit { it.clear() }
            }
            throw CheckInRejectedException(msg)
        }

        val data: CheckInPayload = result.data

        // Execute new commands and buffer their results.
        val results = data.commands.map { dispatcher.dispatch(it) }
        // These results are held until the next check-in sends them, not sent in this cycle.
        synchronized(pending) { pending.items.addAll(results) }
        for (r in results) {
            eventStore.append("commandResult", "${data.commands.first { it.commandId == r.commandId }.type}:${r.status}")
        }
    }

    /**
     * Runs a check-in under the lock. When the device is rejected as unauthorized or unknown and
     * no device id remains stored, the check-in is run once more. The outcome is published to
     * syncStatus (null on success); every failure is rethrown.
     */
    suspend fun recoverFromError() {
        mutex.withLock {
            try {
                try {
                    checkIn()
                } catch (e: CheckInRejectedException) {
                    // Rejected as unauthorized/unknown: retry only if the stored device id is gone.
                    val msg = e.message ?: ""
                    if (msg.contains("unauthorized") || msg.contains("unknown")) {
                        // After a matching rejection checkIn has cleared the store, so a null id
                        // here is the normal path to the single retry.
                        val stillEnrolled = tokenStore.deviceIdFlow.first() != null
                        if (!stillEnrolled) {
                            // A failure of this retry is not retried again; it reaches the outer
                            // catch.
                            checkIn()
                        } else {
                            throw e
                        }
                    } else {
                        throw e
                    }
                }
                syncStatus.state.value = null
            } catch (e: Throwable) {
                // Cancellation is rethrown without being published as a sync error.
                if (e !is CancellationException) {
                    syncStatus.state.value = SyncError(e.message ?: e.javaClass.simpleName, System.currentTimeMillis())
                }
                throw e
            }
        }
    }
}
