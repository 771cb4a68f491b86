package com.welrorix.agent.service

import agent.ui.AppComponent
import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.admin.DevicePolicyManager
import android.content.pm.PackageInstaller
import app.install.RecordingSession
import com.welrorix.agent.admin.AdminReceiver
import com.welrorix.agent.install.InstallResultReceiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import app.checkin.CheckInWorkerStarter
import com.welrorix.agent.MdmApplication
import kotlinx.coroutines.runBlocking
import app.kids.KidsServerConfig
import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.datatypes.MqttQos
import com.hivemq.embedded.EmbeddedHiveMQ
import family.FamilyServerStub
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.file.Files
import mdm.MdmServerStub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The check-in service as the application starts it, against the management-server stand-in on 127.0.0.2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class CheckInServiceTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    /**
     * JUnit makes a new instance for each test, so each test gets a new server with token
     * "enrol-7", the token setUp also passes to the starter.
     */
    private val stub = MdmServerStub("127.0.0.2", "enrol-7")

    @Before
    fun setUp() = runBlocking {
        // commit() writes synchronously, so the base URL is stored before the starter below runs.
        app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", stub.url()).commit()
        // Inside runBlocking, setUp returns only once run() has finished; the first test expects
        // it to have started CheckInService.
        CheckInWorkerStarter(app, "enrol-7").run()
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Polls done every 25 ms on the test thread and fails with "no " plus what after 15 s, e.g.
     * "no socket". It never idles the main looper itself.
     */
    private fun await(what: String, done: () -> Boolean) {
        // Wall-clock deadline: called at t = 1 000 ms, it gives up once the clock passes 16 000.
        val until = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > until) fail("no $what")
            Thread.sleep(25)
        }
    }

    /**
     * Follows one device through enrolment, a socket wake that runs a queued device.ping,
     * re-enrolment after the server forgets it, and a connectivity broadcast. Each step waits on
     * what the server recorded.
     */
    @Test
    fun enrolsAtTheStartThenAWakeOnItsSocketRunsAQueuedCommandAndReportsItsResultAlsoAfterAReEnrolment() {
        // nextStartedService pops the first start Robolectric recorded, which must be
        // CheckInService from setUp.
        assertEquals(CheckInService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Robolectric only records service starts, so an instance is built and created here by
        // hand.
        val service = Robolectric.buildService(CheckInService::class.java).create()
        // Throws unless onCreate called startForeground with a notification bearing this title.
        assertEquals("Шагай", shadowOf(service.get()).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        await("check-in") { stub.checkIns.isNotEmpty() }
        // single() requires exactly one enrolled device.
        val id = stub.devices.keys.single()
        // The component's checkInClient must return the very object the service holds as
        // coordinator.
        assertSame((app.generatedComponent() as AppComponent).checkInClient.get(), service.get().coordinator)
        await("socket") { id in stub.socketsOpen() }

        // queue returns the command id, matched against commandId in the results below.
        val ping = stub.queue(id, "device.ping", null)
        val before = stub.checkIns.size
        assertEquals(1, stub.wake(id))
        await("result") { stub.results.any { it.getString("commandId") == ping } }
        assertEquals("done", stub.results.single { it.getString("commandId") == ping }.getString("status"))
        // The wake must bring at least two check-ins beyond those counted before it. For example,
        // 1 before means 3 or more are needed.
        assertTrue(stub.checkIns.size >= before + 2)

        // Forgotten by the server, the device enrols again during the fast sync; the server wakes it under its new id.
        stub.forget(id)
        await("re-enrolment") { stub.devices.isNotEmpty() }
        // single() again: the forgotten id must not remain beside the new one.
        val newId = stub.devices.keys.single()
        await("the socket for the new id") { newId in stub.socketsOpen() }
        // Counted once the new socket is up, so only check-ins from this point on satisfy the wait
        // below.
        val count = stub.checkIns.size
        assertEquals(1, stub.wake(newId))
        await("a check-in after the wake") { stub.checkIns.size > count }

        // A change of network is logged and brings a check-in that reports it.
        app.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        // The broadcast waits on the paused main looper; idling it delivers it before the wait.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        await("the network event") { stub.events.any { it.getString("type") == "connectivityChange" } }
        service.destroy()
    }

    /**
     * Starts an embedded HiveMQ broker with only a websocket listener at /mqtt. It points the kids
     * settings at it and checks that a wake published on the child's topic makes the service fetch
     * the family profile again.
     */
    @Test
    fun aWakeOverMqttMakesTheKidsDeskTheServiceStartedCheckInWithTheFamilyServer() {
        // childId "c7" sets the wake topic used below; coins start at 3.
        val family = FamilyServerStub("127.0.0.2", "482913", """{"childId":"c7","coins":3}""")
        // Port 0 lets the system choose a free port; the socket is closed so the broker can bind
        // that port.
        val port = ServerSocket(0, 1, InetAddress.getByName("127.0.0.2")).use { it.localPort }
        val dir = Files.createTempDirectory("broker").also { Files.createDirectories(it.resolve("conf")) }
        System.setProperty("hivemq.home", dir.toString())
        Files.writeString(dir.resolve("conf/config.xml"), "<hivemq><listeners><websocket-listener><port>$port</port>" +
            "<bind-address>127.0.0.2</bind-address><path>/mqtt</path></websocket-listener></listeners>" +
            "<persistence><mode>in-memory</mode></persistence></hivemq>")
        val broker = EmbeddedHiveMQ.builder().withConfigurationFolder(dir.resolve("conf"))
            .withDataFolder(dir.resolve("data")).withExtensionsFolder(dir.resolve("ext")).build()
        // join() blocks until the broker has started.
        broker.start().join()
        val prefs = app.getSharedPreferences("kidscontrol", 0)
        prefs.edit().putString("mqtt_url", "ws://127.0.0.2:$port").commit()
        KidsServerConfig(app).bind(family.url(), "482913")
        val service = Robolectric.buildService(CheckInService::class.java).create()
        try {
            // Waits for the bridge's MQTT connection before the profile changes and wakes are
            // sent.
            await("the wake channel") { service.get().kidsBridge.mqtt.connected.get() }
            // The stub serves this same JSONObject, so 99 in the stored profile can only come from
            // a fetch made after this change.
            family.profile.put("coins", 99)
            val parent = MqttClient.builder().useMqttVersion3().identifier("family").serverHost("127.0.0.2").serverPort(port)
                .webSocketConfig().serverPath("/mqtt").applyWebSocketConfig().buildBlocking()
            parent.connect()
            // Publishes again on every 25 ms poll until the stored profile shows 99. A wake sent
            // before the bridge was ready is not the only chance.
            await("the family check-in") {
                parent.publishWith().topic("kc/child/c7/wake").qos(MqttQos.AT_LEAST_ONCE).send()
                // A missing profile reads as "{}", where optInt gives 0 and the loop goes on.
                JSONObject(prefs.getString("profile_json", "{}")!!).optInt("coins") == 99
            }
            parent.disconnect()
        } finally {
            service.destroy()
            service.get().kidsBridge.stop()
            broker.stop().join()
            family.stop()
        }
    }

    /**
     * Drives check-ins directly through recoverFromError, with device.locate queued after the
     * first. The first two check-ins must lack a location, and the third must carry latitude
     * 55.75.
     */
    @Test
    fun aLocateRequestBringsTheLocationManagersFixIntoTheNextCheckIn() = runBlocking {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 55.75; longitude = 37.62; time = System.currentTimeMillis() })
        val client = (app.generatedComponent() as AppComponent).checkInClient.get()
        // devices.keys.single() below needs exactly one device by this point.
        client.recoverFromError()
        stub.queue(stub.devices.keys.single(), "device.locate", null)
        client.recoverFromError()
        client.recoverFromError()
        // Each recorded check-in's telemetry.location in order, or null where absent.
        val locations = stub.checkIns.map { it.optJSONObject("telemetry")?.optJSONObject("location") }
        assertEquals(listOf(null, null), locations.take(2))
        assertEquals(55.75, locations[2]!!.getDouble("lat"), 0.0)
        // The locate command must be the only result reported, and it must be done.
        assertEquals("done", stub.results.single().getString("status"))
    }

    /**
     * With the app as device owner and an update offered, selfUpdate.check must open one install
     * session for this package and write the offered bytes. It finishes once the success status
     * has been delivered.
     */
    @Test
    @Config(shadows = [RecordingSession::class])
    fun asDeviceOwnerTheUpdateCheckInstallsTheBuildTheFamilyServerOffers() = runBlocking {
        val family = FamilyServerStub("127.0.0.2", "482913", """{"childId":"c7"}""")
        // Non-empty, so the family server offers version "2.0", code 99, the file's SHA-256 and
        // the /v1/device/update/apk path. With an empty array the offer is {}.
        family.update = "build 2.0".toByteArray()
        family.updateVersion = "2.0"
        family.updateVersionCode = 99
        shadowOf(app.getSystemService(DevicePolicyManager::class.java)).setDeviceOwner(AdminReceiver.component(app))
        KidsServerConfig(app).bind(family.url(), "482913")
        val service = Robolectric.buildService(CheckInService::class.java).create()
        try {
            // The family server answers every call but pairing and the update file with 401 until
            // paired.
            service.get().kidsBridge.awaitPairing()
            // Runs on IO so the test thread stays free to drive the install session.
            val check = async(Dispatchers.IO) { service.get().selfUpdate.check() }
            val installer = app.packageManager.packageInstaller
            // The RecordingSession shadow of the only session, or null while none exists.
            fun session() = installer.allSessions.singleOrNull()?.let { Shadow.extract<RecordingSession>(installer.openSession(it.sessionId)) }
            await("the committed session") { session()?.statusReceiver != null }
            assertEquals(app.packageName, installer.allSessions.single().appPackageName)
            // Exactly one stream must have been written, holding exactly the offered bytes.
            assertArrayEquals(family.update, session()!!.written.values.single().toByteArray())
            // Fires the session's PendingIntent with STATUS_SUCCESS by hand.
            session()!!.statusReceiver!!.sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null)
            // Hands the last recorded broadcast, the one just sent, straight to
            // InstallResultReceiver.
            InstallResultReceiver().onReceive(app, shadowOf(app).broadcastIntents.last())
            check.await()
            assertEquals("update 2.0: Success", ShadowLog.getLogsForTag("SelfUpdate").last().msg)
        } finally {
            service.destroy()
            service.get().kidsBridge.stop()
            family.stop()
        }
    }

    @Test
    fun theKeepAliveAlarmArmsTheNextOneAndBringsTheCheckInForward() {
        // Drops the recorded starts so nextStartedService below sees the receiver's start.
        shadowOf(app).clearStartedServices()
        KeepAliveReceiver().onReceive(app, Intent())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        // More than 9 minutes ahead: fired at t, the alarm must be later than t + 540 000 ms.
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 9 * 60_000)
        assertEquals(CheckInService.ACTION_CHECK_IN, shadowOf(app).nextStartedService.action)
    }
}
