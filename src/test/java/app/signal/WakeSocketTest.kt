package app.signal

import app.config.ServerConfig
import com.welrorix.agent.MdmApplication
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import mdm.MdmServerStub
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The wake socket against the management-server stand-in on 127.0.0.2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class WakeSocketTest {
    private val app = RuntimeEnvironment.getApplication()
    private val stub = MdmServerStub("127.0.0.2", "enrol-1")
    private val client = WebSocketClient(OkHttpClient(), ServerConfig(app))

    @After
    fun tearDown() {
        client.stop()
        stub.stop()
    }

    /**
     * Polls the stub's open-socket list every 20 ms and gives up after 5 s.
     */
    private fun awaitSocket(deviceId: String): Boolean {
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            if (deviceId in stub.socketsOpen()) return true
            Thread.sleep(20)
        }
        return false
    }

    @Test
    fun aWakeFromTheServerReachesTheAgentOverItsSocket() {
        stub.devices["dev-1"] = "s3cret"
        // With no base_url stored yet, start() must return false.
        assertFalse(client.start("s3cret") {})
        app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", stub.url()).commit()
        val wakes = LinkedBlockingQueue<WakeSignal>()
        client.start("s3cret") { wakes += it }
        assert(awaitSocket("dev-1"))
        // The test expects wake() to return 1 for the single socket open for dev-1.
        assertEquals(1, stub.wake("dev-1"))
        // poll() returns null after 5 s without a wake, which fails the assertion.
        assertEquals("stub", wakes.poll(5, TimeUnit.SECONDS)?.reason)
    }
}
