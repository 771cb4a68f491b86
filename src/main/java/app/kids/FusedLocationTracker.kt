package app.kids

import android.annotation.SuppressLint
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.welrorix.agent.MdmApplication
import kids.location.KidsLocationTracker
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One current fix at a time: from Play services' fused provider where the device has them, else,
 * and whenever the fused request fails, through [location] and the platform's LocationManager.
 */
class FusedLocationTracker(
    @JvmField val app: MdmApplication,
    @JvmField val location: KidsLocationTracker,
) {
    private val playServices: Boolean by lazy { FusedTrackerSetup(this, 0).invoke() as Boolean }
    private val client: FusedLocationProviderClient by lazy { FusedTrackerSetup(this, 1).invoke() as FusedLocationProviderClient }
    private val lock = Mutex()

    /** The request waiting for a fix, which the fallback resumes. */
    @Volatile
    private var pending: CancellableContinuation<Location?>? = null

    @Volatile
    private var requestTimeout = 0L

    /** A fix got within [timeoutMs], also kept as [KidsLocationTracker.lastFix]; null when none came. */
    @SuppressLint("MissingPermission")
    suspend fun getLocation(timeoutMs: Long): LocationFix? = lock.withLock {
        val requestTime = System.currentTimeMillis()
        requestTimeout = timeoutMs
        val fix = withTimeoutOrNull(timeoutMs) {
            coroutineScope {
                val scope = this
                suspendCancellableCoroutine { cont ->
                    pending = cont
                    if (!playServices) {
                        startFallback(scope, requestTime)
                        return@suspendCancellableCoroutine
                    }
                    val cancel = CancellationTokenSource()
                    val cancelled = LocationCallbackAction(1, cancel)
                    cont.invokeOnCancellation { cancelled.invoke(it) }
                    client.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancel.token)
                        .addOnSuccessListener { found ->
                            if (found == null) startFallback(scope, requestTime) else LocationCallbackAction(0, cont).invoke(found)
                        }
                        .addOnFailureListener(FusedTrackerFailureListener(this@FusedLocationTracker, scope, requestTime))
                }
            }
        }
        pending = null
        fix?.let(location::remember)
    }

    /** Asks LocationManager for the time left of the request made at [requestTime], and hands its fix to that request. */
    fun startFallback(scope: CoroutineScope, requestTime: Long) {
        val cont = pending ?: return
        scope.launch {
            val fix = location.currentLocation(requestTimeout - (System.currentTimeMillis() - requestTime))
            if (cont.isActive) cont.resume(fix)
        }
    }
}
