package app.install

import android.content.pm.PackageInstaller
import kotlinx.coroutines.CompletableDeferred
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-session results of the package installer. InstallResultReceiver completes the result of the
 * session a broadcast names; the install that committed the session awaits it in [process]. Either
 * side may come first: whichever asks first creates the session's result.
 */
class InstallRepository {
    private val results = ConcurrentHashMap<Int, CompletableDeferred<InstallResultEvent>>()

    fun resultFor(sessionId: Int): CompletableDeferred<InstallResultEvent> =
        results.computeIfAbsent(sessionId) { CompletableDeferred() }

    /** Awaits the installer's result for [sessionId] and forgets the session once it is known. */
    suspend fun process(sessionId: Int): InstallOutcome {
        val event = try {
            resultFor(sessionId).await()
        } finally {
            results.remove(sessionId)
        }
        return if (event.status == PackageInstaller.STATUS_SUCCESS) {
            Success
        } else {
            Failure(event.status, event.message ?: "installer status ${event.status}")
        }
    }
}
