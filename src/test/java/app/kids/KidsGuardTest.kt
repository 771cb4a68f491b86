/*
 * Checks the kids desk's reminders and its app guard on a device paired with FamilyServerStub.
 * setUp shifts the default time zone so that local time is noon, then builds KidsBridge and its
 * collaborators directly on the test application and pairs it. By the first test line the profile
 * is loaded and the earliest reminder has fired. Media players are collected as they are created,
 * so their playing state can be read. tearDown stops the bridge and the stub and restores the
 * original time zone.
 */
package app.kids

import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.provider.Settings
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import app.alert.AlarmRingtonePlayer
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import com.welrorix.agent.AppBlockActivity
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.kids.CompanionGuardService
import family.FamilyServerStub
import java.time.Duration
import java.time.ZoneOffset
import java.util.TimeZone
import kids.location.KidsLocationPolicy
import kids.location.KidsLocationTracker
import kids.location.ModePreferences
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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock

/** The reminders and the desk guard, on a profile paired through KidsBridge against the family stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class KidsGuardTest {
    // Listed late first: the earliest due one must fire first whatever the order.
    private val profile = """{"childId":"c7","appsBlocked":true,"allowedApps":[{"packageName":"org.example.maps"}],
        "reminders":[{"id":"late","text":"Покормить кота","sound":true,"soundMin":1},
                     {"id":"early","text":"Выпить таблетку","sound":true,"soundMin":0},
                     {"id":"quiet","text":"Без звука","sound":false,"soundMin":0}]}"""
    private lateinit var stub: FamilyServerStub
    private lateinit var app: MdmApplication
    private lateinit var bridge: KidsBridge
    /**
     * Filled by the create listener in creation order, so last() is the latest reminder sound.
     */
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Saved so tearDown can put the default zone back.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        // Local noon, whenever the test runs: minutes 0 and 1 of the day are both past.
        val sinceMidnight = System.currentTimeMillis() % 86_400_000L
        // The offset is noon minus the current UTC time of day. Example: at 09:30 UTC, 43,200,000
        // − 34,200,000 ms is 9,000 s, a zone of +02:30 where it is noon.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(((43_200_000L - sinceMidnight) / 1000).toInt())))
        stub = FamilyServerStub("127.0.0.2", "482913", profile)
        app = RuntimeEnvironment.getApplication() as MdmApplication
        app.getSharedPreferences("kidscontrol", 0).edit().putString("family_api_url", stub.url()).commit()
        // Every media item reports 60 seconds, so a reminder sound is still playing when checked.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val config = KidsServerConfig(app)
        val modes = ModePreferences(app)
        val policy = KidsLocationPolicy(app)
        val tracker = KidsLocationTracker(app, modes, policy)
        bridge = KidsBridge(app, config, DeviceApiClient(config, app), tracker, FusedLocationTracker(app, tracker),
            MotionDetector(app), modes, policy, DeviceIdentity(app), EnrollTokenStore(app),
            KidsReminderScheduler(app, AlarmRingtonePlayer(app)), MqttManager(config))
        // Pairing loads the profile and lets due reminders fire before any test starts.
        PairWithCode("482913", bridge).invoke()
    }

    @After
    fun tearDown() {
        // The bridge is stopped before the stub it talks to.
        bridge.stop()
        stub.stop()
        TimeZone.setDefault(zone)
    }

    @Test
    fun aDueReminderRingsAndOpensItsScreenOnceADayEarliestFirst() {
        // The reminder with soundMin 0 fires first, although the one with soundMin 1 is listed
        // before it.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.welrorix.agent.kids.KidsReminderActivity", started.component!!.className)
        assertEquals("Напоминание", started.getStringExtra("headline"))
        assertEquals("Выпить таблетку", started.getStringExtra("body"))
        assertTrue(players.last().isPlaying)
        // While it plays, nothing else fires.
        bridge.sync()
        assertNull(shadowOf(app).nextStartedActivity)
        // OK on the screen dismisses: the sound stops and the next due one may fire, the first never again today.
        bridge.reminders.dismiss()
        assertFalse(players.last().isPlaying)
        bridge.sync()
        // Now the later reminder fires. The quiet one, without sound, opens no screen here.
        assertEquals("Покормить кота", shadowOf(app).nextStartedActivity.getStringExtra("body"))
        bridge.reminders.dismiss()
        bridge.sync()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theGuardSendsAppsNotAllowedHomeWithTheBlockScreenAndParentUnlockLetsSettingsThrough() {
        // What the home screen does with each profile it loads.
        KidsPolicy.saveDeskState(app, bridge.storedProfile())
        // Registers the guard as an enabled accessibility service, and the AccessibilityManager
        // shadow reports accessibility as on.
        Settings.Secure.putString(app.contentResolver, "enabled_accessibility_services",
            ComponentName(app, CompanionGuardService::class.java).flattenToString())
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        val guard = Robolectric.setupService(CompanionGuardService::class.java)
        // Clears what earlier steps started, so open only sees the activity the guard starts.
        shadowOf(app).clearNextStartedActivities()
        var homes = 0
        var shown: Intent? = null
        // Sent home means the block screen comes up too; let through means neither.
        fun open(pkg: String): Boolean {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            guard.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).apply { packageName = pkg })
            // A home action counts only if the list grew since the previous call, and homes keeps
            // that count.
            val sent = shadowOf(guard).globalActionsPerformed.size > homes
            homes = shadowOf(guard).globalActionsPerformed.size
            shown = shadowOf(app).nextStartedActivity
            assertEquals(sent, shown?.component == ComponentName(app, AppBlockActivity::class.java))
            return sent
        }
        assertTrue(open("org.example.game"))
        // The guard goes home through the global HOME action. The block screen is started from the
        // service, hence FLAG_ACTIVITY_NEW_TASK.
        assertEquals(android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME, shadowOf(guard).globalActionsPerformed.last())
        assertTrue(shown!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        val block = Robolectric.buildActivity(AppBlockActivity::class.java, shown).setup().get()
        assertFalse(block.isFinishing)
        // The allowed app from the profile and the dialer pass, while settings is blocked without
        // a parent unlock.
        assertFalse(open("org.example.maps"))
        assertFalse(open("com.android.dialer"))
        assertTrue(open("com.android.settings"))
        // A parent unlock stored two minutes ahead lets settings through, but other apps that are
        // not allowed stay blocked.
        app.getSharedPreferences("kidscontrol", 0).edit().putLong("desk_parent_until", System.currentTimeMillis() + 120_000).commit()
        assertFalse(open("com.android.settings"))
        assertTrue(open("org.example.game"))
        // A profile that stops blocking lets everything through.
        stub.profile.put("appsBlocked", false)
        bridge.sync()
        assertFalse(open("org.example.game"))
        // Once blocking is off, a time tick handled on the main looper makes the open block screen
        // finish.
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(block.isFinishing)
    }
}
