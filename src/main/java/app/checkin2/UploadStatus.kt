package app.checkin2

import kotlinx.coroutines.flow.MutableStateFlow

/** Why the last check-in failed, and when (epoch millis). */
data class SyncError(val message: String, val at: Long)

/** The outcome of the last check-in: null after a success, else its error. */
class UploadStatus {
    val state = MutableStateFlow<SyncError?>(null)
}

/** The graph's name for the check-in status. */
typealias StatusReporter = UploadStatus
