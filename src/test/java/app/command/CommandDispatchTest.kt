/*
 * Sends JSON command envelopes through a CommandDispatcher built while the agent is device owner.
 * Each test checks the CommandResult and the command's effect as seen through Robolectric shadows.
 * The run helper decodes an envelope with JsonHolder.json, dispatches it synchronously, and checks
 * that the command id comes back. LockScreenInfoShadow records the lock-screen text that the
 * policy test reads. The tests cover ring timing, app scan and icons, the camera policy,
 * lock-screen text, kiosk enable, and the unsupported, expired and bad-payload outcomes.
 */
package app.command

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Looper
import android.util.Base64
import app.admin.DeviceAdmin
import app.alert.AlarmRingtonePlayer
import app.alert.NotificationHelper
import app.dispatch.CommandDispatcher
import app.enrollment.KioskPayloadStore
import app.enrollment.MappedFlow
import app.enrollment.kioskDataStore
import app.features.FeatureCollector
import app.inventory.PackageQueryContext
import app.policy.LockTaskManager
import app.push.PushStore
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.admin.AdminReceiver
import dispatch.CommandHandler
import java.time.Duration
import java.time.Instant
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDevicePolicyManager
import org.robolectric.shadows.ShadowMediaPlayer
import welrorix.agent.AppIconsResult
import welrorix.agent.AppInfo
import welrorix.agent.AppScanResult
import welrorix.agent.CommandEnvelope
import welrorix.agent.CommandResult
import welrorix.agent.CommandStatus
import welrorix.agent.JsonHolder
import welrorix.agent.KioskPayload

/** The policy manager's device-owner lock-screen info, which Robolectric does not keep. */
@Implements(DevicePolicyManager::class)
class LockScreenInfoShadow : ShadowDevicePolicyManager() {
    /**
     * Holds the last lock-screen text set through this shadow, or null if none was set. Tests read
     * it with Shadow.extract.
     */
    var lockScreenInfo: CharSequence? = null

    @Implementation
    protected fun setDeviceOwnerLockScreenInfo(admin: ComponentName, info: CharSequence?) {
        // Throws SecurityException unless the admin's package is device owner, so the stored text
        // only changes for the owner.
        if (!isDeviceOwnerApp(admin.packageName)) throw SecurityException("not device owner")
        lockScreenInfo = info
    }
}

/** Server commands through CommandDispatcher with the handler list ServiceFactory key 16 builds. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LockScreenInfoShadow::class])
class CommandDispatchTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val adminComponent = AdminReceiver.component(app)
    private val home = ComponentName(app.packageName, "com.welrorix.agent.KioskHomeAlias")
    private lateinit var dispatcher: CommandDispatcher

    @Suppress("UNCHECKED_CAST")
    private fun <T> ser(companionSerializer: KSerializer<*>) = companionSerializer as KSerializer<T>

    @Before
    fun buildTheHandlersAsDeviceOwner() {
        // Device owner is set before the handlers are built. Without it, collectFeatures returns
        // an empty map, as DeviceBasicsTest shows, and the policy handler would have no features.
        shadowOf(dpm).setDeviceOwner(adminComponent)
        val admin = DeviceAdmin(dpm, adminComponent)
        // Key 16 without the handlers that wait outside the build (install, store, kids).
        val handlers = arrayListOf<CommandHandler>(
            BasicCommandHandler(),
            DelegatingCommandHandler(3, FeatureCollector(admin).collectFeatures()),
            AppsCommandHandler(PackageQueryContext(app), 0),
            AppsCommandHandler(PackageQueryContext(app), 1),
            KioskCommandHandler(LockTaskManager(dpm, adminComponent), KioskPayloadStore(app), home, app, 0),
            KioskCommandHandler(LockTaskManager(dpm, adminComponent), KioskPayloadStore(app), home, app, 1),
            AdminCommandHandler(admin, 2),
            AdminCommandHandler(admin, 0),
            AdminCommandHandler(admin, 1),
            DelegatingCommandHandler(1, NotificationHelper(app)),
            RingCommandHandler(AlarmRingtonePlayer(app), 0),
            RingCommandHandler(AlarmRingtonePlayer(app), 1),
            AdminCommandHandler(admin, 3),
            DelegatingCommandHandler(2, PushStore(app)),
            DelegatingCommandHandler(app),
        )
        // Passing through a HashSet drops handlers that are equal to each other and makes the list
        // order follow HashSet iteration order, not the order written above.
        dispatcher = CommandDispatcher(Collections.unmodifiableSet(HashSet(handlers)).toList())
    }

    /**
     * Builds the envelope JSON by hand. Payload is inserted as raw JSON, and ttlSeconds and
     * payload are added only when non-null. For example, run("device.ring",
     * """{"durationMs":5000}""") gives
     * {"commandId":"c-device.ring","issuedAt":"<now>","type":"device.ring","payload":{"durationMs":5000}}.
     */
    private fun run(type: String, payload: String? = null, issuedAt: Instant = Instant.now(), ttlSeconds: Int? = null): CommandResult {
        val json = """{"commandId":"c-$type","issuedAt":"$issuedAt","type":"$type"""" +
            (ttlSeconds?.let { ""","ttlSeconds":$it""" } ?: "") + (payload?.let { ""","payload":$it""" } ?: "") + "}"
        val command = JsonHolder.json.decodeFromString(ser<CommandEnvelope>(CommandEnvelope.Companion.serializer()), json)
        // runBlocking waits for the suspend dispatch, so each effect is in place once run returns.
        val result = runBlocking { dispatcher.dispatch(command) }
        assertEquals("c-$type", result.commandId)
        return result
    }

    @Test
    fun ringPlaysTheAlarmForThePayloadDuration() {
        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }

        assertEquals(CommandStatus.DONE, run("device.ring", """{"durationMs":5000}""").status)
        val media = players.last()
        assertTrue(media.isPlaying)
        // At 4999 ms the alarm still plays. The next millisecond reaches the 5000 ms payload
        // duration and stops it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4_999))
        assertTrue(media.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(media.isPlaying)
    }

    @Test
    fun appsScanListsTheLauncherAppsAndIconsSkipAnUnknownPackage() {
        val pm = shadowOf(app.packageManager)
        // Each package gets a versionName of "v" plus its version, a long version code, and a
        // launcher activity, so it shows up in the scan.
        fun install(pkg: String, label: String, version: Long, flags: Int) {
            pm.installPackage(PackageInfo().apply {
                packageName = pkg
                versionName = "v$version"
                longVersionCode = version
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label; this.flags = flags }
            })
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        install("com.example.reader", "Reader", 7, 0)
        // Clock carries FLAG_SYSTEM, and the expected AppInfo marks it true where Reader is false.
        install("com.example.clock", "Clock", 3, ApplicationInfo.FLAG_SYSTEM)
        pm.setApplicationIcon("com.example.reader", ColorDrawable(Color.RED))

        val scan = run("apps.scan")
        assertEquals(CommandStatus.DONE, scan.status)
        // Only com.example packages are kept, and toSet drops order, so other installed apps and
        // the listing order do not matter.
        val apps = JsonHolder.json.decodeFromString(ser<AppScanResult>(AppScanResult.Companion.serializer()), scan.detail!!)
            .apps.map { it as AppInfo }.filter { it.pkg.startsWith("com.example.") }.toSet()
        assertEquals(setOf(AppInfo("com.example.reader", "Reader", false, "v7", 7), AppInfo("com.example.clock", "Clock", true, "v3", 3)), apps)

        // The unknown package is left out of the icon list, and the command still ends DONE.
        val icons = run("apps.icons", """{"packages":["com.example.reader","com.example.unknown"]}""")
        assertEquals(CommandStatus.DONE, icons.status)
        val list = JsonHolder.json.decodeFromString(ser<AppIconsResult>(AppIconsResult.Companion.serializer()), icons.detail!!).icons
        assertEquals(listOf("com.example.reader"), list.map { (it as welrorix.agent.AppIcon).pkg })
        val png = Base64.decode((list[0] as welrorix.agent.AppIcon).pngBase64, Base64.DEFAULT)
        // PNG data begins with a fixed signature whose bytes 1 to 3 are the ASCII letters PNG.
        assertEquals("PNG", String(png, 1, 3))
    }

    @Test
    fun policyApplySwitchesTheCameraOffAndTheLockScreenMessageIsSet() {
        // issuedAt is now and the time to live is 600 seconds, so this command is not expired.
        assertEquals(CommandStatus.DONE, run("policy.apply", """{"policy":"camera","value":false}""", ttlSeconds = 600).status)
        assertTrue(dpm.getCameraDisabled(adminComponent))

        assertEquals(CommandStatus.DONE, run("device.lockscreenMessage", """{"message":"Found me? Call 555"}""").status)
        assertEquals("Found me? Call 555", Shadow.extract<LockScreenInfoShadow>(dpm).lockScreenInfo)
    }

    @Test
    fun kioskEnableLocksTaskWithTheHomeAliasKeepsThePayloadAndBringsUpTheHome() = runBlocking {
        val result = run("kiosk.enable", """{"packages":["com.example.reader"],"lockTaskFeatures":${DevicePolicyManager.LOCK_TASK_FEATURE_HOME}}""")
        assertEquals(CommandStatus.DONE, result.status)
        // containsAll is used because LockTaskManager also allows camera and dialer packages
        // beyond the requested ones.
        assertTrue(dpm.getLockTaskPackages(adminComponent).toList().containsAll(listOf("com.example.reader", app.packageName)))
        val filters = mutableListOf<IntentFilter>()
        val activities = mutableListOf<ComponentName>()
        shadowOf(app.packageManager).getPersistentPreferredActivities(filters, activities, app.packageName)
        assertEquals(listOf(home), activities)
        // The kiosk payload is stored, so a later read gets the same packages and features.
        assertEquals(KioskPayload(listOf("com.example.reader"), DevicePolicyManager.LOCK_TASK_FEATURE_HOME), MappedFlow(app.kioskDataStore.data, 2).first())
        // The home alias is launched as the next started activity.
        assertEquals(home, shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun unknownTypeIsUnsupportedAnExpiredCommandExpiredAndABadPayloadFailsWithItsMessage() {
        assertEquals(CommandStatus.UNSUPPORTED, run("device.selfDestruct").status)

        val players = mutableListOf<MediaPlayer>()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        // Issued 120 seconds ago with a 60-second time to live, so 120 > 60 and the result is
        // EXPIRED. No player is created, so the ring never runs.
        assertEquals(CommandStatus.EXPIRED, run("device.ring", issuedAt = Instant.now().minusSeconds(120), ttlSeconds = 60).status)
        assertTrue(players.isEmpty())

        // Without a value field, the command fails with a detail that starts "bad payload: " and
        // mentions value. The camera stays enabled.
        val bad = run("policy.apply", """{"policy":"camera"}""")
        assertEquals(CommandStatus.FAILED, bad.status)
        assertTrue(bad.detail, bad.detail!!.startsWith("bad payload: ") && bad.detail!!.contains("value"))
        assertFalse(dpm.getCameraDisabled(adminComponent))
    }
}
