package com.welrorix.agent.service

import agent.ui.AppComponent
import android.app.AlarmManager
import android.content.Intent
import app.checkin.CheckInWorkerStarter
import com.welrorix.agent.MdmApplication
import kotlinx.coroutines.runBlocking
import mdm.MdmServerStub
import org.junit.After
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
    private val stub = MdmServerStub("127.0.0.2", "enrol-7")

    @Before
    fun setUp() = runBlocking {
        app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", stub.url()).commit()
        CheckInWorkerStarter(app, "enrol-7").run()
    }

    @After
    fun tearDown() = stub.stop()

    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (!done()) {
            if (System.currentTimeMillis() > until) fail("no $what")
            Thread.sleep(25)
        }
    }

    @Test
    fun enrolsAtTheStartThenAWakeOnItsSocketRunsAQueuedCommandAndReportsItsResult() {
        assertEquals(CheckInService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val service = Robolectric.buildService(CheckInService::class.java).create()
        await("check-in") { stub.checkIns.isNotEmpty() }
        val id = stub.devices.keys.single()
        assertSame((app.generatedComponent() as AppComponent).appContextHelper.get(), service.get().coordinator)
        await("socket") { id in stub.socketsOpen() }

        val ping = stub.queue(id, "device.ping", null)
        val before = stub.checkIns.size
        assertEquals(1, stub.wake(id))
        await("result") { stub.results.any { it.getString("commandId") == ping } }
        assertEquals("done", stub.results.single { it.getString("commandId") == ping }.getString("status"))
        assertTrue(stub.checkIns.size >= before + 2)
        service.destroy()
    }

    @Test
    fun theKeepAliveAlarmArmsTheNextOneAndBringsTheCheckInForward() {
        shadowOf(app).clearStartedServices()
        KeepAliveReceiver().onReceive(app, Intent())
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis() + 9 * 60_000)
        assertEquals(CheckInService.ACTION_CHECK_IN, shadowOf(app).nextStartedService.action)
    }
}
