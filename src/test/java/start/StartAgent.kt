package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.checkin.CheckInWorkerStarter
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.service.CheckInService
import family.FamilyServerStub
import kotlinx.coroutines.runBlocking
import mdm.MdmServerStub
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start (README "Start"), not a test: the host's part under Robolectric. It starts the
 * stand-ins on 127.0.0.2, points the agent's server settings at them, boots MdmApplication, starts
 * CheckInService and the launcher activity, lets the check-in loop run a few cycles (a wake on the
 * socket each), and prints what the screen shows and what the stand-ins received.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class StartAgent {
    @Test
    fun start() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MdmApplication
        val mdm = MdmServerStub("127.0.0.2", "enrol-start")
        val family = FamilyServerStub("127.0.0.2", "123456", PROFILE)
        app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", mdm.url()).commit()
        CheckInWorkerStarter(app, mdm.enrollToken).run()

        val service = Robolectric.buildService(CheckInService::class.java).create()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screen = launch?.let { Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup() }
        run(15_000) { mdm.devices.keys.any { it in mdm.socketsOpen() } }
        // The management server pairs the kids desk with the family server, then wakes the device a few times.
        mdm.devices.keys.forEach { mdm.queue(it, "kids.pair", JSONObject().put("pairingCode", "123456").put("familyApiUrl", family.url())) }
        repeat(3) {
            mdm.devices.keys.forEach { mdm.wake(it) }
            run(4_000) { false }
        }

        println("== The screen (${launch?.component?.shortClassName ?: "no launcher activity"})")
        screen?.let { texts(it.get().window.decorView).forEach { text -> println("  $text") } }
        println("== The management server received")
        mdm.enrolments.forEach { println("  enrolment: token ${it.optString("enrollToken")}") }
        println("  check-ins: ${mdm.checkIns.size} from ${mdm.devices.keys}")
        mdm.events.forEach { println("  event: ${it.optString("type")} ${it.optString("detail")}") }
        mdm.results.forEach { println("  result: ${it.optString("commandId")} ${it.optString("status")}") }
        println("== The family server")
        println("  paired: ${app.getSharedPreferences("kidscontrol", 0).getString("device_token", null) == family.token}")
        family.reports.forEach { println("  $it") }

        screen?.pause()?.stop()?.destroy()
        service.destroy()
        mdm.stop()
        family.stop()
    }

    private companion object {
        const val PROFILE = """{"childId":"kid-1","name":"Маша","coins":12,
            "chores":[{"id":"c1","title":"Убрать игрушки","coins":2,"reportKind":"photo"}],
            "contacts":[{"name":"Мама","phone":"+7900","canCall":true,"isSos":true}],
            "games":[{"key":"robot","coinsPerWin":1}]}"""
    }

    /** Runs the main looper until the condition holds or the time is up. */
    private fun run(millis: Long, done: () -> Boolean) {
        val until = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
