package concurrent

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/** One daemon thread for every pending timeout. */
private val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { task ->
    Thread(task, "future-timeouts").apply { isDaemon = true }
}

/**
 * CompletableFuture.orTimeout for Android before API 31: completes [future] with a
 * TimeoutException unless it completes within [timeout] first, and returns the same future.
 */
fun <T> orTimeout(future: CompletableFuture<T>, timeout: Long, unit: TimeUnit): CompletableFuture<T> {
    if (!future.isDone) {
        val expiry = timer.schedule({ future.completeExceptionally(TimeoutException()) }, timeout, unit)
        future.whenComplete { _, _ -> expiry.cancel(false) }
    }
    return future
}
