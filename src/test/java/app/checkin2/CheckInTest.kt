/*
 * Runs enrolment and check-in end to end. A CheckInClient, built from the real collectors, a
 * Retrofit ApiService and a CommandDispatcher, talks over HTTP to MdmServerStub on 127.0.0.2. Each
 * recoverFromError() call is one pass. Tests then inspect what the server recorded (enrolments,
 * check-ins, results, events) and what the device kept (identity, pending results, upload status).
 * The traces show queued commands running on one pass and their results uploading on the next. A
 * rejected identity leads to a fresh enrolment, and an unreachable server leaves results queued.
 */
package app.checkin2

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.media.MediaPlayer
import androidx.datastore.preferences.core.edit
import app.admin.DeviceAdmin
import app.alert.AlarmRingtonePlayer
import app.api.ApiService
import app.checkin.CheckInWorkerStarter
import app.codes.CodeHolder
import app.command.AppsCommandHandler
import app.command.RingCommandHandler
import app.common.BaseCapabilities
import app.common.JsonFormats
import app.config.ServerConfig
import app.device.DeviceState
import app.deviceinfo.DeviceInfoCollector
import app.deviceinfo.IdentityCollector
import app.deviceinfo.IdentityProvider
import app.deviceinfo.SecurityInfoCollector
import app.dispatch.CommandDispatcher
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.enrollment.deviceIdStore
import app.enrollment.enrollTokenDataStore
import app.features.FeatureCollector
import app.http.ServerConfigInterceptor
import app.inventory.Collector
import app.inventory.PackageQueryContext
import app.network.NetworkModule
import app.push.PushStore
import app.status.DeviceStatusCollector
import app.telemetry.EventLog
import app.tier.RemoteTierDetector
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.admin.AdminReceiver
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mdm.MdmServerStub
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Enrolment and the check-in loop against the management-server stand-in from stubs/mdm on 127.0.0.2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class CheckInTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private val identity = DeviceIdentity(app)
    /**
     * pending and status are shared with the client, so the tests read the client's queue and
     * error state directly.
     */
    private val pending = PendingResults()
    private val status = UploadStatus()
    private val players = mutableListOf<MediaPlayer>()
    private lateinit var stub: MdmServerStub
    private lateinit var client: CheckInClient

    /**
     * Uses commit() so the new base URL is stored before the next request reads it.
     */
    private fun server(url: String) = app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", url).commit()

    @Before
    fun setUp() = runBlocking {
        // Both DataStores are cleared, so every test starts unenrolled.
        app.deviceIdStore.edit { it.clear() }
        app.enrollTokenDataStore.edit { it.clear() }
        stub = MdmServerStub("127.0.0.2", "enrol-42")
        server(stub.url())
        // Media reports 60 seconds, so a queued ring is still playing when it is checked.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val pm = shadowOf(app.packageManager)
        // Installs a launcher app so an apps.scan result has a known package to find.
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.reader"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.reader"; nonLocalizedLabel = "Reader" }
        })
        val main = ComponentName("com.example.reader", "com.example.reader.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })

        // The client the program builds: the placeholder base, rewritten to the configured server.
        val http = OkHttpClient.Builder()
            .addInterceptor(ServerConfigInterceptor(ServerConfig(app)))
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.NONE })
            .build()
        // The converter uses the program's JsonFormats.json and content type, so request and
        // response bodies match what the app sends.
        val api = Retrofit.Builder().client(http).baseUrl("https://server.example/")
            .addConverterFactory(JsonFormats.json.asConverterFactory(NetworkModule.contentType))
            .build().create(ApiService::class.java)
        val admin = DeviceAdmin(app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager, AdminReceiver.component(app))
        // Builds the capabilities and state sent with each check-in. The first test finds
        // device.ring among the device capabilities and the Android release in the state.
        val matrix = DeviceStatusCollector(app.packageName, false, FeatureCollector(admin), RemoteTierDetector(), CodeHolder(0), emptyList(), BaseCapabilities.values)
        val events = EventLog(app)
        val hardware = Collector(app)
        // Only ring and apps commands have handlers in this client.
        val dispatcher = CommandDispatcher(listOf(RingCommandHandler(AlarmRingtonePlayer(app), 0), AppsCommandHandler(PackageQueryContext(app), 1)))
        val telemetry = IdentityProvider(
            deviceInfo = { DeviceInfoCollector(app).collect() },
            identity = { IdentityCollector(app).collect() },
            dynamicInfo = { null },
            securityInfo = { SecurityInfoCollector(app, admin).collect() },
        )
        client = CheckInClient(
            api, EnrollmentManager(api, identity, EnrollTokenStore(app), matrix, events, hardware), identity, matrix,
            dispatcher, pending, DeviceState(app, PushStore(app)), telemetry, events, hardware, status,
        )
        // Running the starter with "enrol-42" is what makes the enrolment carry that token, as the
        // first test checks.
        CheckInWorkerStarter(app, "enrol-42").run()
    }

    @After
    fun tearDown() = stub.stop()

    @Test
    fun enrolsThenRunsTheQueuedCommandsAndReportsTheirResultsAtTheNextCheckIn() = runBlocking {
        // The first pass enrols and then checks in once. single() fails if either happened more
        // than once.
        client.recoverFromError()
        val id = stub.devices.keys.single()
        assertEquals(id, identity.deviceIdFlow.first())
        assertEquals(stub.devices[id], identity.readIdentity())
        assertEquals("enrol-42", stub.enrolments.single().getString("enrollToken"))
        val first = stub.checkIns.single()
        assertTrue(first.getJSONObject("capabilities").getJSONArray("device").toString().contains("device.ring"))
        assertEquals(android.os.Build.VERSION.RELEASE, first.getJSONObject("state").getString("androidRelease"))

        val ring = stub.queue(id, "device.ring", JSONObject().put("durationMs", 5000))
        val scan = stub.queue(id, "apps.scan", null)
        // The second pass runs both commands: the ring is playing, and both results wait in
        // pending in queue order. Nothing has been uploaded yet.
        client.recoverFromError()
        assertTrue(players.last().isPlaying)
        assertEquals(listOf(ring, scan), pending.items.map { it.commandId })
        assertTrue(stub.results.isEmpty())

        // The third pass uploads both results and empties pending.
        client.recoverFromError()
        val results = stub.results.associateBy { it.getString("commandId") }
        assertEquals(setOf("done"), results.values.map { it.getString("status") }.toSet())
        assertTrue(results.getValue(scan).getString("detail").contains("\"com.example.reader\""))
        // Events arrive in order: enrolment first, then one commandResult per command, with the
        // detail "type:STATUS".
        assertEquals(
            listOf("enrolled" to "null", "commandResult" to "device.ring:DONE", "commandResult" to "apps.scan:DONE"),
            stub.events.map { it.getString("type") to it.optString("detail", "null") },
        )
        assertTrue(pending.items.isEmpty())
    }

    @Test
    fun anUnauthorizedRejectionClearsTheIdentityAndEnrolsOnceMore() = runBlocking {
        client.recoverFromError()
        val first = identity.deviceIdFlow.first()!!
        // After the server forgets the id, the next pass enrols again under a new id. No error is
        // left in status.
        stub.forget(first)
        client.recoverFromError()
        val second = identity.deviceIdFlow.first()
        assertNotEquals(first, second)
        assertEquals(setOf(second), stub.devices.keys)
        assertEquals(2, stub.enrolments.size)
        assertNull(status.state.value)

        // Refused again when it enrols anew: the single retry fails, nothing is left stored, the error is published.
        stub.forget(second!!)
        // "revoked" is a token the server does not know, so enrolling anew is refused.
        CheckInWorkerStarter(app, "revoked").run()
        val error = runCatching { client.recoverFromError() }.exceptionOrNull()
        assertTrue(error is CheckInRejectedException)
        assertEquals("unknown enrolment token", error!!.message)
        // The count of 3 is two successful enrolments plus the one refused attempt.
        assertEquals(3, stub.enrolments.size)
        assertNull(identity.deviceIdFlow.first())
        assertEquals("unknown enrolment token", status.state.value!!.message)
    }

    @Test
    fun aServerThatIsDownLeavesTheResultsQueuedForTheNextRun() = runBlocking {
        client.recoverFromError()
        val ring = stub.queue(stub.devices.keys.single(), "device.ring", null)
        client.recoverFromError()

        // The socket is closed when use returns, so nothing from this test listens on that port
        // while the server URL points at it.
        val closed = ServerSocket(0, 0, InetAddress.getByName("127.0.0.2")).use { it.localPort }
        server("http://127.0.0.2:$closed/")
        // The failed pass throws IOException, leaves the ring result in pending and publishes an
        // error in status.
        assertTrue(runCatching { client.recoverFromError() }.exceptionOrNull() is IOException)
        assertEquals(listOf(ring), pending.items.map { it.commandId })
        assertTrue(status.state.value != null)

        // Once the real URL is restored, the held result is uploaded once. Events show a single
        // commandResult, with no duplicate.
        server(stub.url())
        client.recoverFromError()
        assertEquals(listOf(ring), stub.results.map { it.getString("commandId") })
        assertEquals(listOf("enrolled", "commandResult"), stub.events.map { it.getString("type") })
        assertTrue(pending.items.isEmpty())
    }
}
