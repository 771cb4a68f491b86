package app.kids

import android.Manifest
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.alert.AlarmRingtonePlayer
import app.dispatch.CommandDispatcher
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.embedded.EmbeddedHiveMQ
import com.welrorix.agent.MdmApplication
import family.FamilyServerStub
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import java.time.Instant
import kids.location.KidsLocationPolicy
import kids.location.KidsLocationTracker
import kids.location.ModePreferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSystemClock
import welrorix.agent.CommandEnvelope
import welrorix.agent.CommandStatus
import welrorix.agent.JsonHolder

/** KidsBridge against the family stand-in on 127.0.0.2 and a real MQTT broker (HiveMQ CE, embedded). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class KidsSyncTest {
    /**
     * childId c42 also forms the MQTT wake topic. The coins value of 3 is changed to 99 in the
     * wake test so that a fresh sync can be seen in the stored copy.
     */
    private val profile = """{"childId":"c42","coins":3,"appsBlocked":true,"allowedApps":[{"packageName":"org.example.maps"}],
        "reminders":[{"id":"r1","text":"Выпить таблетку","sound":true,"soundMin":0}]}"""
    private lateinit var stub: FamilyServerStub
    private lateinit var app: MdmApplication
    private lateinit var bridge: KidsBridge
    /**
     * The getter reads the preferences file on each access, so every read sees the latest commit.
     */
    private val prefs get() = app.getSharedPreferences("kidscontrol", 0)

    @Before
    fun setUp() {
        // The stub is built first because its url() is written to preferences below.
        stub = FamilyServerStub("127.0.0.2", "482913", profile)
        app = RuntimeEnvironment.getApplication() as MdmApplication
        // commit() rather than apply() writes the URL synchronously, before any collaborator below
        // is constructed.
        prefs.edit().putString("family_api_url", stub.url()).commit()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Every media source reports 60 000 ms, so the alarm ringtone player's MediaPlayer has
        // media info to prepare against under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // An accelerometer is registered so MotionDetector has a sensor; the motion test reads it
        // back as detector.accelerometer.
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        val config = KidsServerConfig(app)
        val modes = ModePreferences(app)
        val policy = KidsLocationPolicy(app)
        // One tracker is shared by KidsLocationTracker and FusedLocationTracker, and one config by
        // DeviceApiClient and MqttManager, exactly as the bridge receives them.
        val tracker = KidsLocationTracker(app, modes, policy)
        bridge = KidsBridge(app, config, DeviceApiClient(config, app), tracker, FusedLocationTracker(app, tracker),
            MotionDetector(app), modes, policy, DeviceIdentity(app), EnrollTokenStore(app),
            KidsReminderScheduler(app, AlarmRingtonePlayer(app)), MqttManager(config))
    }

    @After
    fun tearDown() {
        bridge.stop()
        stub.stop()
    }

    @Test
    fun syncStoresTheProfileTheGuardReadsAndTheRemindersFireFromIt() {
        // Pairing with the stub's own code is expected to fetch the profile and store it as
        // "profile_json".
        PairWithCode("482913", bridge).invoke()
        val stored = prefs.getString("profile_json", null)
        // The stored string must equal the stub's profile serialized with toString(), character
        // for character.
        assertEquals(stub.profile.toString(), stored)
        assertTrue(JSONObject(stored!!).getBoolean("appsBlocked"))
        // The reminder in the profile is expected to have started KidsReminderActivity during
        // pairing, with the reminder text as its "body" extra.
        val reminder = shadowOf(app).nextStartedActivity
        assertEquals("com.welrorix.agent.kids.KidsReminderActivity", reminder.component!!.className)
        assertEquals("Выпить таблетку", reminder.getStringExtra("body"))
        assertEquals("Выпить таблетку", bridge.storedProfile()!!.reminders.single().text)
    }

    @Test
    fun theServersKidsPairCommandPairsWithTheFamilyServerItNamesAndAWrongCodeFails() {
        @Suppress("UNCHECKED_CAST")
        val serializer = CommandEnvelope.Companion.serializer() as KSerializer<CommandEnvelope>
        val dispatcher = CommandDispatcher(listOf(KidsPairCommand(bridge.config, bridge, bridge.identity)))
        // Each call builds an envelope whose commandId is "c" plus the code and whose issuedAt is
        // now, then dispatches it and blocks until a result comes back.
        fun pair(code: String) = runBlocking {
            dispatcher.dispatch(JsonHolder.json.decodeFromString(serializer, """{"commandId":"c$code","issuedAt":"${Instant.now()}",
                "type":"kids.pair","payload":{"pairingCode":"$code","familyApiUrl":"${stub.url()}"}}"""))
        }
        // A wrong code must fail with the server's message and leave no device token in the
        // config.
        val wrong = pair("000000")
        assertEquals(CommandStatus.FAILED, wrong.status)
        assertEquals("Неверный код", wrong.detail)
        assertEquals(null, bridge.config.deviceToken)
        // The right code on the same dispatcher then succeeds, storing the stub's token and its
        // profile.
        assertEquals(CommandStatus.DONE, pair("482913").status)
        assertEquals(stub.token, bridge.config.deviceToken)
        assertEquals(stub.profile.toString(), prefs.getString("profile_json", null))
    }

    @Test
    fun locateOnceReportsTheLocationManagerFixUnlessLocationIsOff() {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            // The fix is stamped with the current time and 8 m accuracy, then served as the GPS
            // last-known location.
            latitude = 55.75; longitude = 37.62; accuracy = 8f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
        PairWithCode("482913", bridge).invoke()
        // One report with job "location" is expected, carrying the fix's coordinates and moving
        // set to true.
        assertTrue(runBlocking { KidsBridge.locateOnce(bridge) })
        val report = stub.reports.single { it.getString("job") == "location" }
        assertEquals(55.75, report.getDouble("lat"), 0.0)
        assertEquals(37.62, report.getDouble("lng"), 0.0)
        assertTrue(report.getBoolean("moving"))
        // With the mode set to off, locateOnce returns false and sends nothing, so the report
        // count stays at 1.
        bridge.modePrefs.setMode(ModePreferences.MODE_OFF)
        assertFalse(runBlocking { KidsBridge.locateOnce(bridge) })
        assertEquals(1, stub.reports.size)
    }

    @Test
    fun aWakeThroughTheBrokerMakesTheBridgeCheckIn() {
        val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.2")).use { it.localPort }
        val dir = Files.createTempDirectory("broker")
        Files.createDirectories(dir.resolve("conf"))
        // Else the broker looks for its home beside its jar, which Robolectric's class loader hides.
        System.setProperty("hivemq.home", dir.toString())
        // The broker listens only over WebSocket at path /mqtt on that address and keeps sessions
        // in memory, so nothing persists into the data folder.
        Files.writeString(dir.resolve("conf/config.xml"), "<hivemq><listeners><websocket-listener><port>$port</port>" +
            "<bind-address>127.0.0.2</bind-address><path>/mqtt</path></websocket-listener></listeners>" +
            "<persistence><mode>in-memory</mode></persistence></hivemq>")
        val broker = EmbeddedHiveMQ.builder().withConfigurationFolder(dir.resolve("conf"))
            .withDataFolder(dir.resolve("data")).withExtensionsFolder(dir.resolve("ext")).build()
        // join() blocks until the broker has started, before the device is given its URL.
        broker.start().join()
        try {
            prefs.edit().putString("mqtt_url", "ws://127.0.0.2:$port").commit()
            // What the management server's kids-pair command leaves: the family server and the code.
            bridge.config.bind(stub.url(), "482913")
            // awaitPairing suspends until pairing against the bound server completes, so the token
            // check right after it is not racing the pairing.
            runBlocking { bridge.awaitPairing() }
            assertEquals(stub.token, bridge.config.deviceToken)
            waitFor { bridge.mqtt.connected.get() }
            // The coins value is raised on the server only, so 99 can reach the stored profile
            // only through a sync triggered by the wake.
            stub.profile.put("coins", 99)
            // This second client plays the family side: MQTT 3 over WebSocket to the same host,
            // port and path.
            val family = MqttClient.builder().useMqttVersion3().identifier("family").serverHost("127.0.0.2").serverPort(port)
                .webSocketConfig().serverPath("/mqtt").applyWebSocketConfig().buildBlocking()
            family.connect()
            // Published until it lands: the device subscribes just after it connects.
            waitFor {
                // The topic is built from the profile's childId, c42. QoS 1 makes the broker
                // deliver each publish at least once.
                family.publishWith().topic("kc/child/c42/wake").qos(MqttQos.AT_LEAST_ONCE).send()
                JSONObject(prefs.getString("profile_json", "{}")!!).optInt("coins") == 99
            }
            family.disconnect()
        } finally {
            // Stopping in finally also shuts the broker down when an assertion fails; tearDown
            // calls bridge.stop() a second time afterwards.
            bridge.stop()
            broker.stop().join()
        }
    }

    @Test
    @Config(instrumentedPackages = ["app.kids"])
    fun motionGoesMovingOnAccelerationAndStillAfterTheQuietWindow() {
        val detector = bridge.walk
        val sensors = shadowOf(app.getSystemService(SensorManager::class.java))
        val accelerometer = detector.accelerometer
        // The detector is expected to start as MOVING. It stays MOVING 89 s later and turns STILL
        // at 91 s, so the quiet window ends between those two times.
        detector.startAccelerometer(true)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(89))
        detector.checkStillness()
        assertEquals(MotionState.MOVING, detector.state.value)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        detector.checkStillness()
        assertEquals(MotionState.STILL, detector.state.value)
        // A reading of gravity alone on z leaves the state STILL. Adding 8 on x, for a magnitude
        // of about 12.6, is expected to make it MOVING.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0f, 0f, 9.8f)).build())
        assertEquals(MotionState.STILL, detector.state.value)
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(8f, 0f, 9.8f)).build())
        assertEquals(MotionState.MOVING, detector.state.value)
        // After 91 s with no further events, the state must be STILL again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(91))
        detector.checkStillness()
        assertEquals(MotionState.STILL, detector.state.value)
    }

    @Test
    fun whileTheDetectorRunsTheScreenComingOnRearmsItsAccelerometer() {
        val manager = app.getSystemService(SensorManager::class.java)!!
        val listener = bridge.walk.motionListener
        // Idling the main looper runs the receiver for the broadcast before any assertion.
        fun screenOn() {
            app.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
            shadowOf(Looper.getMainLooper()).idle()
        }
        bridge.start()
        // The listener is removed by hand to mimic losing it while the screen is off. After
        // start() the screen-on broadcast must register it again; after stop() it must not.
        manager.unregisterListener(listener)
        screenOn()
        assertTrue(shadowOf(manager).hasListener(listener))
        bridge.stop()
        manager.unregisterListener(listener)
        screenOn()
        assertFalse(shadowOf(manager).hasListener(listener))
    }

    /**
     * Polls the condition every 200 ms of real time and fails with "timed out" once 20 s have
     * passed.
     */
    private fun waitFor(what: () -> Boolean) {
        val deadline = System.nanoTime() + 20_000_000_000L
        while (!what()) {
            assertTrue("timed out", System.nanoTime() < deadline)
            Thread.sleep(200)
        }
    }
}
