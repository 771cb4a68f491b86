package app.checkin

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.checkin2.AwaitLocationContinuation
import app.enrollment.SaveServerIdAction
import app.enrollment.enrollTokenDataStore

class CheckInWorkerStarter(
    private val context: Context,
    private val tag: String,
) {
    suspend fun run() {
        // The tag is saved as the server id before the location wait starts, because edit suspends
        // until the write completes.
        context.enrollTokenDataStore.edit(SaveServerIdAction(tag, null) as suspend (MutablePreferences) -> Unit)
        AwaitLocationContinuation.start(context)
    }
}
