/*
 * Drives KidsHomeActivity under Robolectric against FamilyServerStub, which expects pairing code
 * 482913 and parent PIN 2468. setUp installs two launchable apps, only one of them in the
 * profile's allowed list, and builds a KidsBridge. start() optionally pairs, sets the activity's
 * injected fields, then creates it. Helpers walk the desk's view tree to find text, tap the
 * nearest clickable ancestor and answer the latest AlertDialog. Because server calls finish off
 * the main thread, waitFor idles the main looper until results show. The tests cover pairing, each
 * control's action, server refusals and outages, command-driven pairing and the PIN unlock, setup
 * steps, and the lessons lock.
 */
package com.welrorix.agent

// Waits outside src/test/java until KidsHomeActivity joins the build: with the graph (ActivityInjector
// kind 0, ReceiverRouter), KidsPolicy, the game, camera and voice screens and the kiosk launcher (the
// merged listeners name them), and its manifest entry; then it moves to src/test/java/com/welrorix/agent/.
// It passed against throwaway stand-ins of those (an injector that injects nothing: the test sets the
// fields itself, as the kiosk launcher's test does).

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.alert.AlarmRingtonePlayer
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.install.InstallManager
import app.install.InstallRepository
import app.kids.DeviceApiClient
import app.kids.FusedLocationTracker
import app.kids.KidsBridge
import app.kids.KidsPairCommand
import app.kids.KidsReminderScheduler
import app.kids.KidsServerConfig
import app.kids.MotionDetector
import app.kids.MqttManager
import app.kids.PairWithCode
import app.kids.SelfUpdateChecker
import app.policy.LockTaskManager
import com.welrorix.agent.admin.AdminReceiver
import com.welrorix.agent.kids.KidsCameraActivity
import com.welrorix.agent.kids.KidsMathActivity
import com.welrorix.agent.kids.KidsQuizActivity
import com.welrorix.agent.kids.KidsRobotActivity
import com.welrorix.agent.kids.KidsVoiceActivity
import family.FamilyServerStub
import kids.location.KidsLocationPolicy
import kids.location.KidsLocationTracker
import kids.location.ModePreferences
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import welrorix.agent.CommandEnvelope
import welrorix.agent.JsonHolder
import java.io.File
import java.time.Instant

/** The kids desk against the family stand-in on 127.0.0.2: pairing, what it shows, and each control's job. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class KidsHomeActivityTest {
    /**
     * startMin counts minutes from midnight, so 540 shows as 09:00 and 600 as 10:00, and the
     * schedule lists them in that order. With 30 coins the 10-coin item is affordable and the
     * 500-coin one is not. canCall false shows as "без звонков", and isSos as an "SOS ·" prefix.
     */
    private val profile = """{"childId":"c42","coins":30,"allowedApps":[{"packageName":"org.example.maps"}],
        "lessons":[{"title":"Чтение","startMin":600},{"title":"Математика","startMin":540}],
        "games":[{"key":"quiz","enabled":true,"coinsPerWin":5,"passage":"Кот сидел на окне.",
                  "questions":[{"id":"q1","prompt":"Где сидел кот?","mode":"choice","options":["на окне","на полу"]}]},
                 {"key":"robot","enabled":true,"difficulty":3,"coinsPerWin":4},{"key":"math","enabled":true,"difficulty":2,"coinsPerWin":2}],
        "contacts":[{"name":"Мама","phone":"+79990001122","canCall":true,"avatar":"mom"},
                    {"name":"Папа","phone":"+79990003344","canCall":true,"isSos":true,"avatar":"dad"},
                    {"name":"Бабушка","phone":"+79990005566","canCall":false,"avatar":"grandma"}],
        "shop":[{"id":"s1","title":"Мороженое","coins":10},{"id":"s2","title":"Велосипед","coins":500}],
        "chores":[{"id":"h1","title":"Убрать игрушки","coins":3,"reportKind":"text"},{"id":"h2","title":"Полить цветы","coins":2,"reportKind":"photo"},
                  {"id":"h3","title":"Рассказать стих","coins":4,"reportKind":"voice"},{"id":"h4","title":"Заправить кровать","coins":1,"reportKind":"confirm"}]}"""
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private lateinit var stub: FamilyServerStub
    private lateinit var bridge: KidsBridge
    private lateinit var home: KidsHomeActivity

    @Before
    fun setUp() {
        stub = FamilyServerStub("127.0.0.2", "482913", profile)
        stub.parentPin = "2468"
        app.getSharedPreferences("kidscontrol", 0).edit().putString("family_api_url", stub.url()).commit()
        // Only org.example.maps is in allowedApps, which leaves "Рисовалка" as the one app the
        // allow dialog can offer.
        for ((pkg, label) in listOf("org.example.maps" to "Карты", "org.example.paint" to "Рисовалка")) {
            val pm = shadowOf(app.packageManager)
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            // The MAIN/LAUNCHER filter lets a launcher-intent query find each package, and
            // nonLocalizedLabel gives the label shown for it.
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val config = KidsServerConfig(app)
        val modes = ModePreferences(app)
        val policy = KidsLocationPolicy(app)
        val tracker = KidsLocationTracker(app, modes, policy)
        bridge = KidsBridge(app, config, DeviceApiClient(config, app), tracker, FusedLocationTracker(app, tracker),
            MotionDetector(app), modes, policy, DeviceIdentity(app), EnrollTokenStore(app),
            KidsReminderScheduler(app, AlarmRingtonePlayer(app)), MqttManager(config))
    }

    @After
    fun tearDown() = stub.stop()

    /** The desk as the launcher starts it, with what the graph injects. */
    private fun start(paired: Boolean = true): KidsHomeActivity {
        if (paired) PairWithCode("482913", bridge).invoke()
        val controller = Robolectric.buildActivity(KidsHomeActivity::class.java)
        // The fields are set on the instance before setup() runs its lifecycle, so onCreate and
        // onResume already see them. The update checker shares the same InstallManager.
        controller.get().apply {
            bridge = this@KidsHomeActivityTest.bridge
            kidsApi = bridge.client
            kidsConfig = bridge.config
            val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
            this.controller = LockTaskManager(dpm, AdminReceiver.component(app))
            kidsRepository = InstallManager(app, InstallRepository(), OkHttpClient())
            kidsNotifier = SelfUpdateChecker(app, bridge.client, kidsRepository)
            reminderWatch = bridge.reminders
        }
        home = controller.setup().get()
        idle()
        return home
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs up to 500 rounds of idle-then-sleep-10-ms, so results posted from server threads reach
     * the desk. A timeout lists every text on screen.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("no $what; the screen shows ${texts()}")
    }

    /**
     * Depth-first, each group comes before its children, so first() finds the earliest match in
     * layout order.
     */
    private fun views(v: View): List<View> = if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    private fun texts() = views(home.content).filterIsInstance<TextView>().map { it.text.toString() }

    /** Taps the control showing this text (or the row holding it). */
    private fun tap(prefix: String) {
        var view: View = views(home.content).filterIsInstance<TextView>().first { it.text.startsWith(prefix) }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        idle()
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * single() throws unless the dialog holds exactly one EditText.
     */
    private fun field(dialog: Dialog) = views(dialog.window!!.decorView).filterIsInstance<EditText>().single()

    /**
     * Passing null leaves the field untouched, for confirmation dialogs that have no field.
     */
    private fun answer(text: String?, button: Int = AlertDialog.BUTTON_POSITIVE) {
        val dialog = dialog()
        if (text != null) field(dialog).setText(text)
        dialog.getButton(button).performClick()
        idle()
    }

    private fun started() = shadowOf(home).nextStartedActivity

    /**
     * Reads under the list's lock because the stub appends from its own threads; the latest
     * matching report wins.
     */
    private fun report(job: String, id: String) = synchronized(stub.reports) { stub.reports.lastOrNull { it.getString("job") == job && it.optString("id") == id } }

    @Test
    fun pairingWithTheCodeShowsTheChildsLessonsGamesAppsContactsChoresAndShop() {
        // Unpaired, the pairing screen shows. A PIN with a blank code is expected to give the
        // "Введите код" hint.
        start(paired = false)
        assertTrue(texts().contains("Привязка к семье"))
        views(home.content).filterIsInstance<EditText>().first { it.hint?.toString() == "PIN" }.setText("2468")
        tap("Привязать")
        waitFor("the blank-code hint") { texts().contains("Введите код") }

        views(home.content).filterIsInstance<EditText>().first { it.hint?.toString() == "Код" }.setText("482913")
        tap("Привязать")
        waitFor("the desk") { texts().contains("Игры") }
        // The parent PIN typed during setup is kept once the desk is paired.
        waitFor("the parent PIN") { app.getSharedPreferences("kidscontrol", 0).getString("desk_parent_pin", null) == "2468" }
        assertEquals("Монеты: 30", home.coinsLabel.text.toString())
        val desk = texts()
        // Game rows read title, two spaces, then "· +N монет" from coinsPerWin.
        for (shown in listOf("Отвечайка  · +5 монет", "Робот  · +4 монет", "Математика  · +2 монет", "Карты", "Мама", "SOS · Папа", "Бабушка · без звонков")) {
            assertTrue("$shown in $desk", desk.contains(shown))
        }
        tap("Расписание")
        assertTrue(texts().containsAll(listOf("09:00  Математика", "10:00  Чтение")))
        tap("Дела")
        assertTrue(texts().containsAll(listOf("Убрать игрушки  · +3 монет", "Заправить кровать  · +1 монет")))
        tap("Магазин")
        assertTrue(texts().containsAll(listOf("Мороженое  · 10 монет", "Велосипед  · 500 монет")))
    }

    @Test
    fun eachGameOpensItsScreenWithItsExtras() {
        start()
        // The quiz screen gets its game's passage and questions as JSON in "quiz_json", with
        // coinsPerWin as "coins".
        tap("Отвечайка")
        val quiz = started()
        assertEquals(KidsQuizActivity::class.java.name, quiz.component!!.className)
        val json = JSONObject(quiz.getStringExtra("quiz_json")!!)
        assertEquals("Кот сидел на окне.", json.getString("passage"))
        assertEquals(5, json.getInt("coins"))
        assertEquals("на полу", json.getJSONArray("questions").getJSONObject(0).getJSONArray("options").getString(1))
        tap("Робот")
        started().let {
            assertEquals(KidsRobotActivity::class.java.name, it.component!!.className)
            assertEquals(3, it.getIntExtra("difficulty", 0))
            assertEquals(4, it.getIntExtra("coins", 0))
        }
        tap("Математика")
        assertEquals(KidsMathActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun shopContactsSosAppsAndTheUpdateRunFromTheirControls() {
        start()
        tap("Магазин")
        // Capturing the latest dialog shows that tapping the 500-coin item with 30 coins opens
        // none.
        val before = ShadowDialog.getLatestDialog()
        tap("Велосипед")
        assertSame("too few coins: no dialog", before, ShadowDialog.getLatestDialog())
        tap("Мороженое")
        answer(null)
        // After the confirmed buy, the stub gets a "buy" report for s1 and the label drops from 30
        // to 20.
        waitFor("the purchase") { report("buy", "s1") != null && home.coinsLabel.text == "Монеты: 20" }

        tap("Главная")
        // A callable contact asks for confirmation and then dials. The contact with canCall false
        // must start nothing.
        tap("Мама")
        answer(null)
        val dial = started()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("+79990001122", dial.data!!.schemeSpecificPart)
        tap("Бабушка")
        assertNull("no calls to her", shadowOf(home).nextStartedActivity)

        tap("SOS · Папа")
        // The SOS dialog's confirm control is found by its "yes" tag. Confirming both dials the
        // number and sends a "sos" report carrying it.
        dialog().window!!.decorView.findViewWithTag<View>("yes").performClick()
        idle()
        assertEquals("+79990003344", started().data!!.schemeSpecificPart)
        waitFor("the SOS report") { synchronized(stub.reports) { stub.reports.any { it.getString("job") == "sos" && it.getString("number") == "+79990003344" } } }

        tap("Карты")
        assertEquals("org.example.maps", started().component!!.packageName)

        // The stub now offers version 2.0, code 99. Clearing lastRenderKey before updateUi(null)
        // makes the desk draw again with the update button.
        stub.update = "apk".toByteArray()
        stub.updateVersion = "2.0"
        stub.updateVersionCode = 99
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        runBlocking { home.kidsNotifier.check() }
        home.lastRenderKey = null
        home.updateUi(null)
        tap("Обновить Шагай до 2.0")
        // peek checks without consuming, so started() then takes the same intent to check its APK
        // type.
        waitFor("the installer") { shadowOf(home).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.android.package-archive", started().type)
        assertFalse(home.restartPending)
    }

    @Test
    fun choresReportEachWayAndTheParentPinGuardsTheApps() {
        start()
        tap("Дела")
        // A one-character note is expected to be refused with "Нужна заметка"; a real note arrives
        // as the report's "comment".
        tap("Убрать игрушки")
        answer("x")
        assertEquals("Нужна заметка", ShadowToast.getTextOfLatestToast())
        tap("Убрать игрушки")
        answer("Убрал всё")
        waitFor("the note") { report("chore", "h1")?.optString("comment") == "Убрал всё" }

        // The camera returns the file path as its "path" result, and the stub must receive exactly
        // those three bytes for h2.
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        tap("Полить цветы")
        val camera = shadowOf(home).nextStartedActivityForResult
        assertEquals(KidsCameraActivity::class.java.name, camera.intent.component!!.className)
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, Intent().putExtra("path", photo.path))
        waitFor("the photo") { stub.photos["h2"]?.toList() == listOf<Byte>(1, 2, 3) }

        val voice = File(app.cacheDir, "voice.m4a").apply { writeBytes(byteArrayOf(7, 7)) }
        // The recorder gets the chore title as "title", and the resulting h3 report must carry an
        // "afterShot" field.
        tap("Рассказать стих")
        val recorder = shadowOf(home).nextStartedActivityForResult
        assertEquals(KidsVoiceActivity::class.java.name, recorder.intent.component!!.className)
        assertEquals("Рассказать стих", recorder.intent.getStringExtra("title"))
        shadowOf(home).receiveResult(recorder.intent, Activity.RESULT_OK, Intent().putExtra("path", voice.path))
        waitFor("the recording") { report("chore", "h3")?.has("afterShot") == true }

        tap("Заправить кровать")
        answer(null)
        waitFor("the plain report") { report("chore", "h4") != null }

        tap("Главная")
        // With the wrong PIN the app list still opens, and the refusal toast comes only after an
        // item is picked. With 2468 the only choice is "Рисовалка", which then appears on the
        // desk.
        tap("Разрешить приложение")
        answer("1111")
        shadowOf(dialog().listView).performItemClick(0)
        waitFor("the refused allow") { ShadowToast.getTextOfLatestToast() == "Неверный PIN" }
        assertFalse(texts().contains("Рисовалка"))
        tap("Разрешить приложение")
        answer("2468")
        val pick = dialog()
        assertEquals("Рисовалка", pick.listView.adapter.getItem(0))
        shadowOf(pick.listView).performItemClick(0)
        waitFor("the allowed app") { ShadowToast.getTextOfLatestToast() == "«Рисовалка» разрешено" && texts().contains("Рисовалка") }

        // A long press on an app asks the parent's PIN to take it off the desk.
        var maps: View = views(home.content).filterIsInstance<TextView>().first { it.text == "Карты" }
        maps.performLongClick()
        answer("1111")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Неверный PIN" }
        // The row is looked up again instead of reused, because a redraw would replace the view.
        maps = views(home.content).filterIsInstance<TextView>().first { it.text == "Карты" }
        maps.performLongClick()
        answer("2468")
        waitFor("the app gone") { !texts().contains("Карты") }
    }

    @Test
    fun refusalsAndAStoppedServerShowTheirErrorsAndTheDeskStaysUp() {
        start()
        // Only the server's balance changes, so the desk still shows 30 and opens the
        // confirmation; the server then refuses with "Не хватает монет".
        stub.profile.put("coins", 5)
        tap("Магазин")
        tap("Мороженое")
        answer(null)
        waitFor("the refused purchase") { ShadowToast.getTextOfLatestToast() == "Не хватает монет" }
        // Removing index 3 deletes h4 on the server only, so the desk still lists it and its
        // report is refused with "Не найдено".
        stub.profile.getJSONArray("chores").remove(3)
        tap("Дела")
        tap("Заправить кровать")
        answer(null)
        waitFor("the refused report") { ShadowToast.getTextOfLatestToast() == "Не найдено" }
        // With the server gone, SOS must still dial. The failed notify is only logged under tag
        // "KidsHome", and the desk stays up.
        stub.stop()
        tap("Главная")
        tap("SOS · Папа")
        dialog().window!!.decorView.findViewWithTag<View>("yes").performClick()
        idle()
        assertEquals("+79990003344", started().data!!.schemeSpecificPart)
        waitFor("the SOS failure") { ShadowLog.getLogsForTag("KidsHome").any { it.msg == "emergency notify failed" } }
        assertTrue(texts().contains("Игры"))
    }

    @Test
    fun kidsPairAndUnbindRedrawTheDeskAtOnceAndOnlyTheDesksParentPinUnlocks() {
        start(paired = false)
        @Suppress("UNCHECKED_CAST")
        val pair = JsonHolder.json.decodeFromString(CommandEnvelope.Companion.serializer() as KSerializer<CommandEnvelope>, """{"commandId":"p1",
            "issuedAt":"${Instant.now()}","type":"kids.pair","payload":{"pairingCode":"482913","familyApiUrl":"${stub.url()}"}}""")
        // The command is handled directly, with no dispatcher. The already open desk must redraw
        // as paired without being restarted.
        runBlocking { KidsPairCommand(bridge.config, bridge, bridge.identity).handle(pair) }
        waitFor("the paired desk") { texts().contains("Игры") }
        // The logo is the first child of the coins label's parent. Seven taps on it open the PIN
        // prompt, and an unlock is detected by the "desk_parent_until" entry.
        val logo = (home.coinsLabel.parent as ViewGroup).getChildAt(0)
        val unlocked = { app.getSharedPreferences("kidscontrol", 0).contains("desk_parent_until") }
        repeat(7) { logo.performClick() }
        answer("")
        assertFalse(unlocked())
        // After unbinding, the PIN typed into the pairing screen's field is what the second answer
        // is expected to match.
        bridge.config.unbind()
        waitFor("the pairing screen") { texts().contains("Привязка к семье") }
        views(home.content).filterIsInstance<EditText>().first { it.hint?.toString() == "PIN" }.setText("2468")
        repeat(7) { logo.performClick() }
        answer("2468")
        assertTrue(unlocked())
    }

    @Test
    fun setupStepsOpenTheirSettingsAndTheLessonsLockHoldsTheScreen() {
        // Fine location is denied so the location step is among the setup steps shown. Each step
        // is tapped, and the action of the activity it starts is recorded.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        val opened = mutableListOf<String?>()
        for (step in listOf("Ограниченные настройки", "Специальные возможности", "Геолокация", "Фон", "Микрофон", "Батарея")) {
            tap(step)
            opened += started()?.action
        }
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "android.settings.ACCESSIBILITY_SETTINGS",
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), opened)
        tap("Домашний экран")
        assertEquals("Открываю выбор рабочего стола", ShadowToast.getTextOfLatestToast())
        // The home-settings screen opens only after a delay, so the main looper's clock is
        // advanced 600 ms before it is expected.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600))
        assertEquals("android.settings.HOME_SETTINGS", started().action)

        // With lessonsLock synced from the server, the desk is redrawn to show the notice, and
        // tapping "Дела" must leave currentScreen at "home".
        stub.profile.put("lessonsLock", true)
        bridge.sync()
        home.lastRenderKey = null
        home.updateUi(null)
        assertTrue(texts().contains("Идут уроки — другие экраны откроются после них"))
        tap("Дела")
        assertEquals("home", home.currentScreen)
        assertTrue(texts().contains("Игры"))
    }
}
