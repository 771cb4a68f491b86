/*
 * Tests the reminder screen, the incoming-call guard and the app block screen, reached through the
 * application component. State is seeded straight into the kidscontrol preferences: desk_paired
 * plus a profile with one callable contact, one sound reminder and appsBlocked set. The
 * MediaPlayer shadow gives every media a 60-second duration and collects each player created, so
 * tests can check the last one. EndingTelecom counts endCall calls, and setUp resets the count.
 */
package com.welrorix.agent.kids

// Waits outside src/test/java until the graph lands (ActivityInjector kind 4, AppComponent with
// IncomingCallGuardInjector through KidsGate, AppBlockInjector, MdmApplication as the component
// holder), KidsViews, the home screen (ClickRouter and ReceiverRouter with KidsHomeActivity), and
// the manifest entries of KidsReminderActivity, AppBlockActivity and IncomingCallGuard; then it
// moves to src/test/java/com/welrorix/agent/kids/ and those files join app/sources.list.

import android.content.Intent
import android.media.MediaPlayer
import android.os.Looper
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import agent.ui.AppComponent
import app.kids.DeviceApiClient
import app.kids.KidsReminderScheduler
import com.welrorix.agent.AppBlockActivity
import com.welrorix.agent.KidsHomeActivity
import com.welrorix.agent.MdmApplication
import dagger.hilt.internal.GeneratedComponentManager
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTelecomManager

/** The reminder screen, the call guard and the block screen, reached through the application component. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class, shadows = [KidsGuardScreensTest.EndingTelecom::class])
class KidsGuardScreensTest {
    /** Robolectric's endCall does nothing; this one counts the calls ended. */
    @Implements(TelecomManager::class)
    class EndingTelecom : ShadowTelecomManager() {
        @Implementation
        override fun endCall(): Boolean {
            // The counter is static in the companion, so setUp zeroes it before each test.
            ended++
            return true
        }

        companion object {
            var ended = 0
        }
    }

    /**
     * The contact's phone is written as "8 900 123-45-67". The call test expects a ring from
     * +79001234567 to count as that contact.
     */
    private val profile = """{"childId":"c7","appsBlocked":true,
        "contacts":[{"name":"Мама","phone":"8 900 123-45-67","canCall":true}],
        "reminders":[{"id":"early","text":"Выпить таблетку","sound":true,"soundMin":0}]}"""
    private lateinit var app: MdmApplication
    /**
     * Read on every access, so edits made inside a test are seen by later reads.
     */
    private val prefs get() = app.getSharedPreferences("kidscontrol", 0)
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication() as MdmApplication
        // What a sync with a paired family server and the home screen's desk state leave behind.
        prefs.edit().putBoolean("desk_paired", true).putString("profile_json", profile).commit()
        // Every media reports a 60 000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        EndingTelecom.ended = 0
    }

    @Test
    fun theReminderScreenShowsItsHeadlineBlocksBackAndOkStopsTheAlarmAndCloses() {
        // Fails with ClassCastException if reminderRepo is anything but a KidsReminderScheduler.
        val scheduler = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent).reminderRepo.get() as KidsReminderScheduler
        // The reminder has soundMin 0, so this check starts the reminder screen, which
        // nextStartedActivity then captures.
        scheduler.checkDueReminders(DeviceApiClient.parseProfile(JSONObject(profile)))
        val screen = Robolectric.buildActivity(KidsReminderActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The screen's watchdog must be the same scheduler instance the component handed out.
        assertSame(scheduler, screen.watchdog)
        val texts = texts(screen.window.decorView)
        assertTrue(texts.containsAll(listOf("Напоминание", "Выпить таблетку")))
        assertTrue(players.last().isPlaying)
        // Both back paths must be swallowed: the dispatcher's back press and a KEYCODE_BACK key
        // that onKeyDown reports as handled.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertFalse(screen.isFinishing)
        // Only the OK button stops the sound and closes the screen.
        find(screen.window.decorView, "ОК").performClick()
        assertTrue(screen.isFinishing)
        assertFalse(players.last().isPlaying)
    }

    @Test
    fun aCallFromANumberNotInTheContactsIsEndedAndOneFromAContactRings() {
        // Calls the guard's onReceive directly with a ringing state, adding the number extra only
        // when one is given.
        fun ring(number: String?) = IncomingCallGuard().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
            .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
            .apply { if (number != null) putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number) })
        ring("+79001234567")
        // A ring without a number is not ended either, so only a known unknown number gets ended.
        ring(null)
        assertEquals(0, EndingTelecom.ended)
        ring("+79005550000")
        assertEquals(1, EndingTelecom.ended)
        // Before pairing there is no profile and nothing is ended.
        prefs.edit().remove("profile_json").commit()
        ring("+79005550000")
        assertEquals(1, EndingTelecom.ended)
    }

    @Test
    fun theBlockScreenClosesItselfOnceItsRuleNoLongerHoldsAndHomeGoesToTheDesk() {
        // While appsBlocked is true a time tick leaves the screen open; once the stored profile
        // clears it, the next tick finishes it.
        val block = Robolectric.buildActivity(AppBlockActivity::class.java).setup().get()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(block.isFinishing)
        prefs.edit().putString("profile_json", JSONObject(profile).put("appsBlocked", false).toString()).commit()
        app.sendBroadcast(Intent(Intent.ACTION_TIME_TICK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(block.isFinishing)
        // Created without further lifecycle steps, so the Домой button can be clicked on a fresh
        // screen.
        val again = Robolectric.buildActivity(AppBlockActivity::class.java).create().get()
        find(again.window.decorView, "Домой").performClick()
        assertEquals(KidsHomeActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    /**
     * TextView is matched before ViewGroup, and EditText and Button count as TextViews.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches depth-first. A child subtree without the text throws, and runCatching turns that
     * into null, so the AssertionError only escapes when no subtree holds the text.
     */
    private fun find(view: View, text: String): View = when (view) {
        is TextView -> view.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { runCatching { find(view.getChildAt(it), text) }.getOrNull() }
        else -> null
    } ?: throw AssertionError("no $text")
}
