/*
 * Answers the child's current position, the nearby cells and the visible wifi access points, each
 * gated by one check of location permission and the stored mode. currentLocation prefers a recent
 * last known fix. Otherwise it waits a bounded time for the first live update from any enabled
 * provider through a one-shot listener, and it stores what it returns in lastFix. Cell and wifi
 * readings are converted to samples and sorted, and the wifi list is capped. A refused permission
 * yields an empty list.
 */
package kids.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.telephony.CellInfo
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.CellIdentityNr
import android.telephony.CellSignalStrengthNr
import android.telephony.TelephonyManager
import android.util.Log
import app.kids.CellInfoCallbackAdapter
import app.kids.CellSample
import app.kids.FixFactory
import app.kids.LocationFix
import app.kids.PendingCloseAction
import app.kids.SortComparator
import app.kids.TieBreakComparator
import app.kids.WifiSample
import com.welrorix.agent.MdmApplication
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The child's location through the platform's LocationManager, and the cells and wifi access
 * points in sight. Nothing is read without a location permission or in [ModePreferences.MODE_OFF].
 */
class KidsLocationTracker(
    @JvmField val app: MdmApplication,
    @JvmField val modePrefs: ModePreferences,
    @JvmField val policy: KidsLocationPolicy,
) {
    /** The last fix this tracker got, from any source. */
    @Volatile
    @JvmField
    var lastFix: LocationFix? = null

    /**
     * Null when the service is missing, in which case currentLocation returns null.
     */
    private val locationManager: LocationManager? = app.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    /**
     * Both conditions are read on each call, so a changed permission or mode applies at once.
     */
    private fun mayLocate() = policy.isAllowed() && modePrefs.mode != ModePreferences.MODE_OFF

    /**
     * A last known fix younger than [KidsLocationPolicy.FRESH_FIX_MS] as it is; else the first
     * update of any enabled provider within [timeoutMs], or failing that the freshest known fix.
     */
    @SuppressLint("MissingPermission")
    suspend fun currentLocation(timeoutMs: Long): Location? {
        val manager = locationManager ?: return null
        if (!mayLocate()) return null
        val providers = manager.getProviders(true)
        // A provider that throws is skipped, and the newest fix across all providers is kept.
        val known = providers.mapNotNull { runCatching { manager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
        // With FRESH_FIX_MS at 120000, a fix 90 s old is used as it is. A fix 150 s old triggers a
        // live request and is returned only if no update arrives within timeoutMs.
        val fix = if (known != null && System.currentTimeMillis() - known.time < KidsLocationPolicy.FRESH_FIX_MS) {
            known
        } else {
            // With no enabled providers nothing is registered, so this waits the full timeoutMs
            // and falls back to the known fix, which may be null.
            withTimeoutOrNull(timeoutMs) { awaitUpdate(manager, providers) } ?: known
        }
        return fix?.also { remember(it) }
    }

    fun remember(location: Location): LocationFix = FixFactory.fromLocation(location).also { lastFix = it }

    /** A new mode starts afresh: the fix taken under the old one is dropped. */
    fun restart() {
        lastFix = null
    }

    @SuppressLint("MissingPermission")
    private suspend fun awaitUpdate(manager: LocationManager, providers: List<String>): Location? =
        suspendCancellableCoroutine { cont ->
            val listener = object : LocationListener {
                override fun onLocationChanged(location: Location) {
                    // Removing the listener stops updates from every provider it was registered
                    // with, so only the first fix is taken.
                    manager.removeUpdates(this)
                    // A second provider may deliver before the removal takes effect, or after the
                    // timeout cancelled the wait; this check keeps the continuation from resuming
                    // twice.
                    if (cont.isActive) cont.resume(location)
                }

                @Deprecated("Called only before API 29")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = Unit
                override fun onProviderEnabled(provider: String) = Unit
                override fun onProviderDisabled(provider: String) = Unit
            }
            // On timeout the cancelled wait unregisters the listener, so no updates keep running
            // afterwards.
            cont.invokeOnCancellation { manager.removeUpdates(listener) }
            for (provider in providers) {
                // An interval and distance of 0 ask for fixes as often as the provider gives them.
                // A provider that refuses is skipped, so the rest are still tried.
                runCatching { manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper()) }
            }
        }

    /** The cells in sight, registered ones first, then by signal; fresh ones where the system can update them. */
    @SuppressLint("MissingPermission")
    suspend fun cellSamples(): List<CellSample> {
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return emptyList()
        if (!mayLocate()) return emptyList()
        return try {
            if (Build.VERSION.SDK_INT >= 29) {
                // The result of this wait is ignored: whether the update arrives or the 3 s pass,
                // the cell list is read afterwards.
                withTimeoutOrNull(CELL_UPDATE_TIMEOUT_MS) {
                    suspendCancellableCoroutine<Unit> { cont ->
                        telephony.requestCellInfoUpdate({ it.run() }, CellInfoCallbackAdapter(PendingCloseAction(cont)))
                    }
                }
            }
            telephony.allCellInfo.orEmpty().mapNotNull(::toSample).sortedWith(TieBreakComparator(SortComparator(3)))
        } catch (e: SecurityException) {
            Log.w(TAG, "cell info refused", e)
            emptyList()
        }
    }

    /** The wifi access points of the last scan, strongest first. */
    fun wifiSamples(): List<WifiSample> {
        val wifi = app.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return emptyList()
        if (!mayLocate()) return emptyList()
        return try {
            // Reads the results of the last scan only and starts no new scan; at most MAX_WIFI
            // entries remain after sorting.
            wifi.scanResults.orEmpty().map { WifiSample(it.BSSID, it.level, it.frequency) }
                .sortedWith(SortComparator(4)).take(MAX_WIFI)
        } catch (e: SecurityException) {
            Log.w(TAG, "wifi scan refused", e)
            emptyList()
        }
    }

    private fun toSample(info: CellInfo): CellSample? {
        // 1 marks a cell the device is registered on, 0 a neighbour.
        val serving = if (info.isRegistered) 1 else 0
        return when (info) {
            is CellInfoLte -> info.cellIdentity.let {
                CellSample("lte", it.mcc, it.mnc, it.tac, it.ci.toLong(), info.cellSignalStrength.dbm, serving)
            }
            is CellInfoGsm -> info.cellIdentity.let {
                CellSample("gsm", it.mcc, it.mnc, it.lac, it.cid.toLong(), info.cellSignalStrength.dbm, serving)
            }
            is CellInfoWcdma -> info.cellIdentity.let {
                CellSample("wcdma", it.mcc, it.mnc, it.lac, it.cid.toLong(), info.cellSignalStrength.dbm, serving)
            }
            else -> if (Build.VERSION.SDK_INT >= 29 && info is CellInfoNr) {
                val id = info.cellIdentity as CellIdentityNr
                // NR codes come as strings, and a null or non-numeric one becomes 0; nci is
                // already a long.
                CellSample("nr", id.mccString?.toIntOrNull() ?: 0, id.mncString?.toIntOrNull() ?: 0, id.tac, id.nci,
                    (info.cellSignalStrength as CellSignalStrengthNr).dbm, serving)
            } else {
                // Other cell kinds, and NR below API 29, give null, and mapNotNull in cellSamples
                // drops them.
                null
            }
        }
    }

    private companion object {
        const val TAG = "KidsLocation"
        const val CELL_UPDATE_TIMEOUT_MS = 3_000L
        const val MAX_WIFI = 10
    }
}
