package app.kids

import android.content.SharedPreferences
import android.util.Log
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.messaging.PendingCall
import com.welrorix.agent.MdmApplication
import java.util.concurrent.atomic.AtomicBoolean
import kids.location.KidsLocationPolicy
import kids.location.KidsLocationTracker
import kids.location.ModePreferences
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import work.TaskRunner

/**
 * The kids desk's link with the family server. Once the device is paired it keeps the child's
 * profile in `kidscontrol/profile_json` (the desk guard and the reminders work from it), reports
 * where the child is and whether the child is moving, and keeps the MQTT wake channel open: a
 * wake from the server makes it check in at once.
 */
class KidsBridge(
    @JvmField val app: MdmApplication,
    @JvmField val config: KidsServerConfig,
    @JvmField val client: DeviceApiClient,
    @JvmField val location: KidsLocationTracker,
    @JvmField val fusedLocation: FusedLocationTracker,
    @JvmField val walk: MotionDetector,
    @JvmField val modePrefs: ModePreferences,
    @JvmField val policy: KidsLocationPolicy,
    @JvmField val identity: DeviceIdentity,
    @JvmField val tokenStore: EnrollTokenStore,
    @JvmField val reminders: KidsReminderScheduler,
    @JvmField val mqtt: MqttManager,
) {
    private val prefs: SharedPreferences = app.getSharedPreferences("kidscontrol", 0)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val started = AtomicBoolean(false)
    private var wakeJob: Job? = null

    @Volatile
    private var lastSyncAt = 0L

    @Volatile
    private var lastLocateAt = 0L

    @Volatile
    private var lastReportedMoving: Boolean? = null

    /**
     * Starts the engine (once), then completes a pairing the management server asked for: its
     * kids-pair command binds the family server and stores the code, and this pairs with that code
     * and loads the profile. Returns at once when there is nothing to pair; throws what pairing throws.
     */
    suspend fun awaitPairing() {
        start()
        withContext(Dispatchers.IO) { pairPending() }
    }

    /** Starts the motion detector (with its screen-on receiver) and the sync loop; later calls do nothing. */
    fun start() {
        if (started.compareAndSet(false, true)) {
            walk.startAccelerometer(true)
            walk.registerScreenOn()
            scope.launch { syncLoop(this@KidsBridge) }
        }
    }

    /** Stops the loop, closes the wake channel and drops the motion detector's screen-on receiver. */
    fun stop() {
        scope.cancel()
        mqtt.disconnect()
        walk.unregisterScreenOn()
    }

    /** True when paired, pairing now with a stored code if there is one; false while there is none. */
    @Synchronized
    @Throws(Exception::class)
    private fun pairPending(): Boolean {
        if (config.deviceToken != null) return true
        if (config.isUnbound) return false
        val code = prefs.getString("pairing_code", null)?.takeIf { it.isNotBlank() } ?: return false
        client.pair(code)
        sync()
        return true
    }

    /**
     * Loads the child's profile into `profile_json` as the server sent it, hands it to the
     * reminders, and opens the wake channel for the child it names. Blocking.
     */
    @Throws(Exception::class)
    fun sync(): KidsProfile {
        val json = client.getProfileJson()
        val profile = DeviceApiClient.parseProfile(json)
        prefs.edit().putString("profile_json", json.toString()).commit()
        lastSyncAt = System.currentTimeMillis()
        reminders.checkDueReminders(profile)
        connectWake(json.optString("childId"))
        return profile
    }

    /** The profile the last sync stored, or null before the first one. */
    fun storedProfile(): KidsProfile? =
        prefs.getString("profile_json", null)?.let { runCatching { DeviceApiClient.parseProfile(JSONObject(it)) }.getOrNull() }

    /** Connects the wake channel with the device token as the secret, unless it is already open for this child. */
    @Synchronized
    private fun connectWake(childId: String) {
        val token = config.deviceToken ?: return
        if (childId.isBlank() || (mqtt.client != null && childId == mqtt.childId)) return
        mqtt.disconnect()
        mqtt.session = PendingCall { onWake() }
        mqtt.connect(config.mqttHost, token, childId)
    }

    /** A wake runs one check-in, retried until it gets through; wakes meanwhile join it. */
    @Synchronized
    private fun onWake() {
        if (wakeJob?.isActive == true) return
        wakeJob = scope.launch { TaskRunner(this@KidsBridge).execute(null) }
    }

    /** One pass of the loop: pairing, the profile, the reminders, the motion state and the location report. */
    private suspend fun pass() {
        val paired = withContext(Dispatchers.IO) { pairPending() }
        if (!paired) {
            if (mqtt.client != null) mqtt.disconnect()
            return
        }
        val now = System.currentTimeMillis()
        if (now - lastSyncAt >= SYNC_INTERVAL_MS) {
            withContext(Dispatchers.IO) { sync() }
        } else {
            reminders.checkDueReminders(storedProfile())
        }
        walk.checkStillness()
        val moving = walk.state.value == MotionState.MOVING
        val interval = policy.reportIntervalMillis(modePrefs.mode, moving)
        if (interval >= 0 && (now - lastLocateAt >= interval || moving != lastReportedMoving)) {
            locateOnce(this)
        }
    }

    companion object {
        private const val TAG = "KidsBridge"
        const val LOOP_INTERVAL_MS = 60_000L
        const val SYNC_INTERVAL_MS = 900_000L
        const val LOCATE_TIMEOUT_MS = 30_000L

        /** Checks in with the family server: reloads the profile, then reports where the child is. */
        @JvmStatic
        suspend fun requestCheckIn(bridge: KidsBridge) {
            withContext(Dispatchers.IO) { bridge.sync() }
            locateOnce(bridge)
        }

        /**
         * Reports one location to the family server: a current fix, the motion state and the cells
         * and wifi in sight. False when location is off, not permitted, or nothing was found.
         */
        @JvmStatic
        suspend fun locateOnce(bridge: KidsBridge): Boolean {
            if (!bridge.policy.isAllowed() || bridge.modePrefs.mode == ModePreferences.MODE_OFF) return false
            val fix = bridge.fusedLocation.getLocation(LOCATE_TIMEOUT_MS)
            val cells = bridge.location.cellSamples()
            val wifi = bridge.location.wifiSamples()
            if (fix == null && cells.isEmpty() && wifi.isEmpty()) return false
            val moving = bridge.walk.state.value == MotionState.MOVING
            withContext(Dispatchers.IO) { bridge.client.reportLocation(fix, moving, cells, wifi) }
            bridge.lastLocateAt = System.currentTimeMillis()
            bridge.lastReportedMoving = moving
            return true
        }

        /** The engine's loop, once a minute for good: a failed pass is logged and the next one comes. */
        @JvmStatic
        suspend fun syncLoop(bridge: KidsBridge): Nothing {
            while (true) {
                try {
                    bridge.pass()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.w(TAG, "kids sync failed", e)
                }
                delay(LOOP_INTERVAL_MS)
            }
        }
    }
}
