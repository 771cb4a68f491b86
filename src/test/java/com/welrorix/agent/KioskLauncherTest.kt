/*
 * Drives the kiosk launcher end to end under Robolectric. Setup clears the enrolment and kiosk
 * DataStores, makes the admin receiver device owner and installs two launchable packages. It then
 * points the stored server URL at an MdmServerStub and enrols a CheckInClient, so every kiosk
 * command afterwards travels the real check-in path. Each test queues commands on the stub and
 * runs check-ins, then builds KioskLauncherActivity from the intent the command started. It checks
 * the launcher's rows, background, lock-task state and what HOME resolves to. Rows and the exit
 * flow appear asynchronously, so assertions on them go through waitFor, which drains the main
 * looper between polls.
 */
package com.welrorix.agent

// Waits outside src/test/java until KioskLauncherActivity joins the build with the graph
// (BaseInjectActivity, base.HomeRef) and its manifest entries; then it moves to
// src/test/java/com/welrorix/agent/.

import android.app.ActivityManager
import android.app.AlertDialog
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.datastore.preferences.core.edit
import app.admin.DeviceAdmin
import app.api.ApiService
import app.checkin.CheckInWorkerStarter
import app.checkin2.CheckInClient
import app.checkin2.EnrollmentManager
import app.checkin2.PendingResults
import app.checkin2.UploadStatus
import app.codes.CodeHolder
import app.command.KioskCommandHandler
import app.common.BaseCapabilities
import app.common.JsonFormats
import app.config.ServerConfig
import app.device.DeviceState
import app.deviceinfo.IdentityCollector
import app.deviceinfo.IdentityProvider
import app.dispatch.CommandDispatcher
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.enrollment.KioskPayloadStore
import app.enrollment.MappedFlow
import app.enrollment.deviceIdStore
import app.enrollment.enrollTokenDataStore
import app.enrollment.kioskDataStore
import app.features.FeatureCollector
import app.http.ServerConfigInterceptor
import app.inventory.Collector
import app.network.NetworkModule
import app.policy.LockTaskManager
import app.push.PushStore
import app.status.DeviceStatusCollector
import agent.ui.AppComponent
import app.tier.RemoteTierDetector
import com.welrorix.agent.admin.AdminReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mdm.MdmServerStub
import okhttp3.OkHttpClient
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The kiosk launcher, from a kiosk command the management stand-in queues to the PIN that ends kiosk. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class KioskLauncherTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private val dpm = app.getSystemService(DevicePolicyManager::class.java)!!
    private val activities = app.getSystemService(ActivityManager::class.java)!!
    /**
     * The admin component serves as device owner, as the lock-task admin, and as the key for
     * reading lock-task packages after exit.
     */
    private val adminComponent = AdminReceiver.component(app)
    /**
     * The alias that HOME must resolve to while the kiosk is on; every KioskCommandHandler
     * receives it, and the first test compares it with the started intent and the persistent
     * preferred activities.
     */
    private val alias = ComponentName(app.packageName, "com.welrorix.agent.KioskHomeAlias")
    /**
     * The graph's event log, passed to both EnrollmentManager and CheckInClient, so client and
     * enrolment record into the log the application itself uses.
     */
    private val events = (app.generatedComponent() as AppComponent).eventLog.get()
    /**
     * Set in setUp and used by every helper, so nothing may call them before setUp has run.
     */
    private lateinit var stub: MdmServerStub
    private lateinit var client: CheckInClient
    private lateinit var deviceId: String

    @Before
    fun enrolAsDeviceOwnerWithTwoApps() = runBlocking {
        // Clears the stored device id, enrol token and kiosk payload, so enrolment starts from
        // nothing and no earlier kiosk payload is present.
        listOf(app.deviceIdStore, app.enrollTokenDataStore, app.kioskDataStore).forEach { store -> store.edit { it.clear() } }
        // Lock-task mode and persistent preferred activities need a device owner, and both are
        // asserted below.
        shadowOf(dpm).setDeviceOwner(adminComponent)
        // The launcher labels each row from nonLocalizedLabel, which is why the expected rows are
        // Reader and Notes.
        for ((pkg, label) in listOf("com.example.reader" to "Reader", "com.example.notes" to "Notes")) {
            val pm = shadowOf(app.packageManager)
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            // A MAIN/LAUNCHER filter makes each package launchable, so a tapped row can start
            // com.example.notes.Main.
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // The stub is built with "enrol-7", the same value handed to CheckInWorkerStarter below.
        stub = MdmServerStub("127.0.0.2", "enrol-7")
        // Retrofit gets a fixed base URL, so requests can only reach the stub through this stored
        // preference, which ServerConfig exposes to the interceptor.
        app.getSharedPreferences("mdm_server", 0).edit().putString("base_url", stub.url()).commit()
        val api = Retrofit.Builder().baseUrl("https://server.example/")
            .client(OkHttpClient.Builder().addInterceptor(ServerConfigInterceptor(ServerConfig(app))).build())
            .addConverterFactory(JsonFormats.json.asConverterFactory(NetworkModule.contentType))
            .build().create(ApiService::class.java)
        val identity = DeviceIdentity(app)
        val admin = DeviceAdmin(dpm, adminComponent)
        val matrix = DeviceStatusCollector(app.packageName, true, FeatureCollector(admin), RemoteTierDetector(), CodeHolder(0), emptyList(), BaseCapabilities.values)
        val lockTask = LockTaskManager(dpm, adminComponent)
        // Builds one KioskCommandHandler for each of the values 0 and 1. They all share this
        // LockTaskManager, KioskPayloadStore type and alias, so kiosk.enable and kiosk.disable act
        // on the same lock-task state.
        val dispatcher = CommandDispatcher(listOf(0, 1).map { KioskCommandHandler(lockTask, KioskPayloadStore(app), alias, app, it) })
        // Only the identity supplier does real work; device, dynamic and security info come back
        // null or empty.
        val telemetry = IdentityProvider(deviceInfo = { null }, identity = { IdentityCollector(app).collect() }, dynamicInfo = { null }, securityInfo = { emptyList() })
        client = CheckInClient(
            api, EnrollmentManager(api, identity, EnrollTokenStore(app), matrix, events, Collector(app)), identity, matrix,
            dispatcher, PendingResults(), DeviceState(app, PushStore(app)), telemetry, events, Collector(app), UploadStatus(),
        )
        // Enrols with the code, then runs one check-in so the device registers on the stub.
        CheckInWorkerStarter(app, "enrol-7").run()
        client.recoverFromError()
        // single() fails unless exactly one device has registered, so a duplicate registration
        // breaks setup.
        deviceId = stub.devices.keys.single()
    }

    @After
    fun tearDown() = stub.stop()

    /** The stand-in queues kiosk.enable; one check-in runs it, the next reports its result. */
    private fun kiosk(payload: String) = runBlocking {
        stub.queue(deviceId, "kiosk.enable", JSONObject(payload))
        client.recoverFromError()
        client.recoverFromError()
    }

    /**
     * Each of up to 500 rounds runs posted main-thread work, checks the condition and sleeps 10 ms
     * so background threads can progress. After about five seconds of sleeping it throws, naming
     * the missing thing.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("no $what")
    }

    /** The activity HOME resolves to: the kiosk alias only while the kiosk is on. */
    private fun home() = app.packageManager.resolveActivity(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0)?.activityInfo?.name

    /** The launcher as the alias starts it, injected by the graph. */
    private fun launcher(intent: Intent): KioskLauncherActivity =
        Robolectric.buildActivity(KioskLauncherActivity::class.java, intent).setup().get()

    /**
     * A row is either a LinearLayout whose last child is the label, or a bare TextView such as the
     * exit row. The first payload yields Reader, Notes, then the exit label.
     */
    private fun rows(launcher: KioskLauncherActivity) = (0 until launcher.list.childCount).map { i ->
        val row = launcher.list.getChildAt(i) as? LinearLayout
        ((row?.getChildAt(row.childCount - 1) ?: launcher.list.getChildAt(i)) as TextView).text.toString()
    }

    @Test
    fun theKioskCommandShowsItsTwoAppsATapLaunchesOneAndAPayloadChangeRedraws() {
        // The packages order decides the row order. The theme's iconSize is given as a string, and
        // exitPin enables the exit row.
        kiosk("""{"packages":["com.example.reader","com.example.notes"],"exitPin":"2468","theme":{"backgroundColor":"#102030","iconSize":"64"}}""")
        // single() also proves the second check-in reported exactly one result.
        assertEquals("done", stub.results.single().getString("status"))
        // The command itself started the alias, and from then on HOME resolves to it.
        val home = shadowOf(app).nextStartedActivity
        assertEquals(alias, home.component)
        assertEquals(alias.className, home())
        val launcher = launcher(home)
        waitFor("two app rows") { rows(launcher) == listOf("Reader", "Notes", "Выйти из киоска") }
        assertEquals(Color.parseColor("#102030"), (launcher.root.background as ColorDrawable).color)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activities.lockTaskModeState)
        val preferred = mutableListOf<ComponentName>()
        // Fills the second list with the components that this package made persistent-preferred;
        // only the alias may appear.
        shadowOf(app.packageManager).getPersistentPreferredActivities(mutableListOf(), preferred, app.packageName)
        assertEquals(listOf(alias), preferred)

        // Child 1 is the Notes row, the second package in the payload.
        launcher.list.getChildAt(1).performClick()
        assertEquals("com.example.notes", shadowOf(launcher).nextStartedActivity.component!!.packageName)

        // com.example.gone is not installed and this payload has no exitPin, so the same launcher
        // instance must redraw to a single Notes row with no exit row.
        kiosk("""{"packages":["com.example.notes","com.example.gone"]}""")
        waitFor("the redraw") { rows(launcher) == listOf("Notes") }
        // This payload has no theme, and the background is expected to change to this fixed colour
        // value.
        assertEquals(-591886, (launcher.root.background as ColorDrawable).color)

        runBlocking {
            // Only one check-in runs here, because only HOME resolution is checked and not the
            // reported result.
            stub.queue(deviceId, "kiosk.disable", null)
            client.recoverFromError()
        }
        assertNull(home())
    }

    @Test
    fun aWrongPinKeepsKioskAndTheRightOneLeavesIt() {
        // A single package with a PIN, so the rows are Reader followed by the exit row.
        kiosk("""{"packages":["com.example.reader"],"exitPin":"2468"}""")
        val launcher = launcher(shadowOf(app).nextStartedActivity)
        waitFor("the exit row") { rows(launcher).lastOrNull() == "Выйти из киоска" }
        // The exit row is always the last child.
        val exit = launcher.list.getChildAt(launcher.list.childCount - 1)

        // Tapping the exit row opens an AlertDialog whose view is the PIN EditText. The positive
        // button submits, and idling lets the check and its toast or exit run.
        fun enter(pin: String) {
            exit.performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            (shadowOf(dialog).view as EditText).setText(pin)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A wrong PIN shows a toast but leaves the launcher running and lock task still locked.
        enter("1357")
        assertEquals("Неверный PIN", ShadowToast.getTextOfLatestToast())
        assertFalse(launcher.isFinishing)
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activities.lockTaskModeState)

        enter("2468")
        waitFor("the way out") { launcher.isFinishing }
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activities.lockTaskModeState)
        // On exit, lock task ends, the allowed packages are cleared, HOME no longer resolves and
        // the stored kiosk payload read through MappedFlow is null.
        assertTrue(dpm.getLockTaskPackages(adminComponent).isEmpty())
        assertNull(home())
        assertNull(runBlocking { MappedFlow(app.kioskDataStore.data, 2).first() })
        // The launcher hands off with an implicit HOME intent that has no component, leaving
        // resolution to the system.
        val home = shadowOf(launcher).nextStartedActivity
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME) && home.component == null)
        // The kioskExit event only reaches stub.events after this further check-in.
        runBlocking { client.recoverFromError() }
        assertTrue(stub.events.any { it.getString("type") == "kioskExit" })
    }
}
