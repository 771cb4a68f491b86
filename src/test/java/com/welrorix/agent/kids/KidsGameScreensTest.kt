/*
 * Plays the robot, quiz and math screens against a FamilyServerStub. Setup sets expected answers
 * for q1 and q2, stores the stub's URL in kidscontrol and pairs through PairWithCode, so the
 * screens' reports reach the stub. The profile starts at 30 coins, which fixes the expected
 * balances: robot +4 gives 34, quiz +5 twice gives 35 then 40, and math +2 gives 32. Helpers
 * flatten the view tree to find and tap TextViews by their exact text. waitFor advances the main
 * looper clock, because the robot runs its steps with delays.
 */
package com.welrorix.agent.kids

import agent.ui.AppComponent
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.kids.PairWithCode
import app.kids.RobotCell
import app.kids.RobotLevel
import com.welrorix.agent.MdmApplication
import family.FamilyServerStub
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The robot, quiz and math games as the graph injects them, against the family stand-in on 127.0.0.2. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class KidsGameScreensTest {
    /**
     * Each game's coinsPerWin here matches the coins extra the tests pass to its screen.
     */
    private val profile = """{"childId":"c42","coins":30,"games":[
        {"key":"quiz","enabled":true,"coinsPerWin":5,"questions":[{"id":"q1"},{"id":"q2"}]},
        {"key":"robot","enabled":true,"coinsPerWin":4},{"key":"math","enabled":true,"coinsPerWin":2}]}"""
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private lateinit var stub: FamilyServerStub

    @Before
    fun setUp() {
        stub = FamilyServerStub("127.0.0.2", "482913", profile)
        // Choice answers are reported as the option's index, so q1's right answer on_window is "0"
        // and the wrong one is "1".
        stub.answers["q1"] = "0"
        stub.answers["q2"] = "кот"
        app.getSharedPreferences("kidscontrol", 0).edit().putString("family_api_url", stub.url()).commit()
        PairWithCode("482913", (app.generatedComponent() as AppComponent).kidsSettings.get()).invoke()
    }

    @After
    fun tearDown() = stub.stop()

    /**
     * Sets the intent's class itself, so callers pass only the extras.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent.setClass(app, type)).setup().get()

    private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun tap(a: Activity, text: String) {
        views(a.window.decorView).filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper's clock on (the robot pauses between steps) until the condition holds. */
    private fun waitFor(a: Activity, what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("no $what; the screen shows ${texts(a)}")
    }

    /**
     * Reads stub.reports under its lock, as every read of it here does, and counts the reward
     * reports for one game.
     */
    private fun reward(game: String) = synchronized(stub.reports) { stub.reports.count { it.getString("job") == "reward" && it.getString("game") == game } }

    @Test
    fun theRobotReachesTheBatteryForTheRewardHitsAWallWithUpsAndTakesAtMostFortySteps() {
        val robot = open(KidsRobotActivity::class.java, Intent().putExtra("difficulty", 2).putExtra("coins", 4))
        // Button labels are the step's symbol and label joined by two spaces. The !! fails the
        // test if solve() finds no path.
        for (step in robot.level.solve()!!) tap(robot, "${step.symbol}  ${step.label}")
        tap(robot, "Запустить")
        // 30 starting coins + 4 for the robot give 34.
        waitFor(robot, "the reward") { robot.feedback.text.toString() == "Ура! +4 · на счету 34" }
        assertEquals(1, reward("robot"))

        tap(robot, "Новая карта")
        // Facing right with a wall straight ahead.
        robot.level = RobotLevel(3, 3, setOf(RobotCell(0, 1)), RobotCell(0, 0), 1, RobotCell(2, 2))
        tap(robot, "↑  Вперёд")
        tap(robot, "Запустить")
        waitFor(robot, "the oops card") { robot.oops.visibility == View.VISIBLE }
        assertEquals("Упс!", robot.oopsTitle.text.toString())
        assertEquals("Робот упёрся в стену или в край поля.", robot.oopsBody.text.toString())
        tap(robot, "Понятно")
        assertEquals(View.GONE, robot.oops.visibility)
        // Hitting a wall ends the run without a second reward report.
        assertEquals(1, reward("robot"))

        tap(robot, "Стереть")
        // After Стереть empties the program, 41 taps leave 40 steps; the 41st is refused with the
        // message below.
        repeat(41) { tap(robot, "↶  Налево") }
        assertEquals(40, robot.program.size)
        assertEquals(40, robot.programRow.childCount)
        assertEquals("Слишком длинная программа", robot.feedback.text.toString())
    }

    @Test
    fun theQuizShowsEachAnswersResultMovesOnWhenRightAndSaysWhenItHasNoQuestions() {
        val json = JSONObject().put("passage", "Кот сидел на окне.").put("coins", 5).put("questions", org.json.JSONArray()
            .put(JSONObject().put("id", "q1").put("prompt", "Где сидел кот?").put("mode", "choice").put("options", org.json.JSONArray().put("на окне").put("на полу")))
            .put(JSONObject().put("id", "q2").put("prompt", "Кто сидел на окне?").put("mode", "text")))
        val quiz = open(KidsQuizActivity::class.java, Intent().putExtra("quiz_json", json.toString()))
        // Waits until the answer request is done and its toast shows. It then resets the toasts,
        // so a later answer cannot match a stale toast with the same text.
        fun answer(expected: String) {
            tap(quiz, "Ответить")
            waitFor(quiz, expected) { !quiz.launching && ShadowToast.getTextOfLatestToast() == expected }
            ShadowToast.reset()
        }
        assertTrue(texts(quiz).containsAll(listOf("Кот сидел на окне.", "Вопрос 1 из 2 · +5 монет", "Где сидел кот?")))
        tap(quiz, "на полу")
        answer("Пока неверно. Попробуй ещё раз")
        // A wrong choice keeps the quiz on question 1.
        assertTrue(texts(quiz).contains("Вопрос 1 из 2 · +5 монет"))
        tap(quiz, "на окне")
        answer("Верно! +5 · на счету 35")
        assertTrue(texts(quiz).containsAll(listOf("Вопрос 2 из 2 · +5 монет", "Кто сидел на окне?")))

        fun type(text: String) = views(quiz.window.decorView).filterIsInstance<EditText>().single().setText(text)
        type("собака")
        answer("Пока неверно. Попробуй ещё раз")
        // The stub expects "кот". The leading and trailing spaces and the capital are accepted,
        // and the report below shows the answer sent trimmed as "Кот".
        type("  Кот ")
        answer("Верно! +5 · на счету 40")
        assertTrue(texts(quiz).contains("Все вопросы отвечены. Молодец!"))
        // All four answers are reported in order, both wrong and right.
        assertEquals(listOf("1" to false, "0" to true, "собака" to false, "Кот" to true),
            synchronized(stub.reports) { stub.reports.filter { it.getString("job") == "answer" }.map { it.getString("given") to it.getBoolean("correct") } })

        // An empty question list shows a message instead of a question.
        val empty = open(KidsQuizActivity::class.java, Intent().putExtra("quiz_json", """{"passage":"","questions":[]}"""))
        assertTrue(texts(empty).contains("Пока нет вопросов. Попросите родителя написать текст."))
    }

    @Test
    fun theMathGameChecksAnswersAndReportsTheRewardAfterTheRound() {
        val math = open(KidsMathActivity::class.java, Intent().putExtra("difficulty", 1).putExtra("coins", 2))
        assertTrue(texts(math).containsAll(listOf("+2 за 5 решённых примеров", "Пример 1 из 5", math.question.text + " = ?")))
        // answer + 1 can never be right, so the feedback says wrong and the screen stays on
        // example 1.
        math.answerField.setText((math.question.answer + 1).toString())
        tap(math, "Проверить")
        assertEquals("Неверно, попробуй ещё раз", math.feedback.text.toString())
        assertTrue(texts(math).contains("Пример 1 из 5"))
        math.answerField.setText(math.question.answer.toString())
        tap(math, "Проверить")
        assertEquals("Верно!", math.feedback.text.toString())
        assertTrue(texts(math).contains("Пример 2 из 5"))
        // One example is already solved, so four more complete the round of five. The reward
        // report arrives asynchronously, so waitFor checks for it.
        repeat(4) {
            math.answerField.setText(math.question.answer.toString())
            tap(math, "Проверить")
        }
        waitFor(math, "the reward") { math.feedback.text.toString() == "Все примеры решены! +2 · на счету 32" }
        assertEquals(1, reward("math"))
    }
}
