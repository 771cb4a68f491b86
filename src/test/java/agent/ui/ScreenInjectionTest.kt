/*
 * Checks under Robolectric that each screen receives, in its injected fields, the very objects the
 * application's component hands out. Each activity is driven through create(), and each field is
 * compared by identity with the matching provider's get(). A field built separately, or built by a
 * provider that returns a new object on each call, fails the check. The field names differ from
 * the provider names, so the pairings below are the mapping the screens use.
 */
package agent.ui

import android.app.Activity
import android.content.Intent
import com.welrorix.agent.KidsHomeActivity
import com.welrorix.agent.KioskLauncherActivity
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.kids.KidsMathActivity
import com.welrorix.agent.kids.KidsQuizActivity
import com.welrorix.agent.kids.KidsReminderActivity
import com.welrorix.agent.kids.KidsRobotActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Each screen gets its fields from the application's graph through Hilt's activity component manager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class ScreenInjectionTest {
    /**
     * The component comes from the same application instance that Robolectric gives the
     * activities, so the comparisons are against one object graph.
     */
    private val graph = (RuntimeEnvironment.getApplication() as MdmApplication).generatedComponent() as AppComponent

    /**
     * setClass points the caller's intent at the screen type, so any extras already put on it are
     * kept. create() runs onCreate, which is where injection into the fields happens.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent()): T =
        Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).create().get()

    @Test
    fun everyScreenIsInjectedWithTheGraphsObjects() {
        val home = open(KidsHomeActivity::class.java)
        // assertSame needs the same instance, so equal but separately built objects would fail.
        assertSame(graph.kidsSettings.get(), home.bridge)
        assertSame(graph.kidsStateRepo.get(), home.kidsApi)
        assertSame(graph.parentalStore.get(), home.kidsConfig)
        assertSame(graph.storeSession.get(), home.kidsSession)
        assertSame(graph.controller.get(), home.controller)
        assertSame(graph.usageTracker.get(), home.kidsRepository)
        assertSame(graph.selfUpdateChecker.get(), home.kidsNotifier)
        assertSame(graph.reminderRepo.get(), home.reminderWatch)

        val kiosk = open(KioskLauncherActivity::class.java)
        assertSame(graph.storeSession.get(), kiosk.store)
        assertSame(graph.controller.get(), kiosk.controller)
        assertSame(graph.eventLog.get(), kiosk.events)
        assertSame(graph.crashGuard.get(), kiosk.crashGuard)

        val math = open(KidsMathActivity::class.java)
        assertSame(graph.kidsStateRepo.get(), math.apiClient)
        assertSame(graph.kidsSettings.get(), math.bridge)
        assertSame(graph.activitySettings.get(), math.walk)

        // The quiz screen is opened with a quiz_json extra holding an empty passage and an empty
        // question list. The other screens are opened with an empty Intent.
        val quiz = open(KidsQuizActivity::class.java, Intent().putExtra("quiz_json", """{"passage":"","questions":[]}"""))
        assertSame(graph.kidsStateRepo.get(), quiz.watcher)
        assertSame(graph.kidsSettings.get(), quiz.progressTracker)
        assertSame(graph.activitySettings.get(), quiz.walkHelper)

        // The reminder screen is checked for one injected field only.
        assertSame(graph.reminderRepo.get(), open(KidsReminderActivity::class.java).watchdog)

        val robot = open(KidsRobotActivity::class.java)
        assertSame(graph.kidsStateRepo.get(), robot.apiClient)
        assertSame(graph.kidsSettings.get(), robot.bridge)
        assertSame(graph.activitySettings.get(), robot.walk)
    }
}
