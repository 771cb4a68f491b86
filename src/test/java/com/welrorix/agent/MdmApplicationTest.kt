/*
 * Checks the application's per-activity lifecycle tracking with two plain ComponentActivity
 * instances. ActivityHolder.currentActivity must follow the activity in front, and
 * ContextUtils.startedCount must count started activities. Starting an activity must also cancel
 * notification 1002 on the desk channel. Counts are compared against a baseline, because
 * startedCount is static and need not be zero when the test begins.
 */
package com.welrorix.agent

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.activity.ComponentActivity
import app.kids.ActivityHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import util.ContextUtils

/** What the application does for every activity: it tracks the one in front and how many are started. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MdmApplication::class)
class MdmApplicationTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication

    @Test
    fun theActivityInFrontIsTrackedAndAStartClearsTheDeskNotification() {
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        notifications.createNotificationChannel(NotificationChannel("desk", "desk", NotificationManager.IMPORTANCE_LOW))
        // The notification is posted before any activity starts, so its absence afterwards comes
        // from the first start.
        notifications.notify(1002, Notification.Builder(app, "desk").setSmallIcon(android.R.drawable.sym_def_app_icon).build())

        // The baseline captured before any activity is built here.
        val started = ContextUtils.startedCount
        val first = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        assertSame(first.get(), ActivityHolder.currentActivity.get())
        assertEquals(started + 1, ContextUtils.startedCount)
        assertNull(shadowOf(notifications).getNotification(1002))

        // Second is started before first stops, so the count goes baseline + 2 and then back to
        // baseline + 1 after first.stop(). Stopping second brings it to baseline.
        val second = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        first.pause().stop()
        assertSame(second.get(), ActivityHolder.currentActivity.get())
        assertEquals(started + 1, ContextUtils.startedCount)
        second.pause().stop()
        assertNull(ActivityHolder.currentActivity)
        assertEquals(started, ContextUtils.startedCount)
    }
}
