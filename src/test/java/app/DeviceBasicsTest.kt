/*
 * Tests device-level pieces directly, without the injection graph: alert notifications, alarm
 * playback with volume restore, DataStore-backed identity, the enrolment token and kiosk payload
 * stores, lock-task setup, and feature collection. Each test builds its subject from the
 * application context and reads the outcome back through Robolectric shadows of the notification,
 * audio, media, policy and package managers. The device-owner tests first show the refusal before
 * setDeviceOwner and then the effects after it, so the order of steps inside them matters.
 */
package app

import android.app.NotificationManager
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.admin.DeviceAdmin
import app.alert.AlarmRingtonePlayer
import app.alert.NotificationHelper
import app.device.WifiRestriction
import app.enrollment.ClearSettingsAction
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.enrollment.KioskPayloadStore
import app.enrollment.MappedFlow
import app.enrollment.SaveDeviceIdentityAction
import app.enrollment.SaveServerIdAction
import app.enrollment.deviceIdStore
import app.enrollment.enrollTokenDataStore
import app.enrollment.kioskDataStore
import app.features.FeatureCollector
import app.features.SuccessResult
import app.features.ToggleFeature
import app.policy.LockTaskManager
import app.policy.NotOwnerResult
import app.policy.SuccessResult as LockTaskSuccess
import com.welrorix.agent.MdmApplication
import com.welrorix.agent.admin.AdminReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import welrorix.agent.KioskPayload
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DeviceBasicsTest {
    private val app = RuntimeEnvironment.getApplication() as MdmApplication
    private val dpm = app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = AdminReceiver.component(app)

    /**
     * Casts an action object to the suspend function type that DataStore's edit accepts. This
     * fails at runtime if the object does not implement that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun action(a: Any) = a as suspend (MutablePreferences) -> Unit

    @Test
    fun alertIsPostedOnItsChannelAndANewOneReplacesIt() {
        val helper = NotificationHelper(app)
        helper.showAlert("Battery", "Battery low")
        // Two alerts are posted but only one notification remains, so the second replaces the
        // first rather than stacking.
        helper.showAlert("Lost device", "Please call 555")

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        val n = posted[0]
        assertEquals("mdm_alert", n.channelId)
        // The mdm_alert channel must exist with high importance, not just be named on the
        // notification.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("mdm_alert").importance)
        assertEquals("Lost device", n.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Please call 555", n.extras.getString(NotificationCompat.EXTRA_TEXT))
    }

    @Test
    fun alarmPlaysAtMaxVolumeAndRestoresTheVolumeAfterItsDuration() {
        val players = mutableListOf<MediaPlayer>()
        // Every media source reports 60 seconds, which is longer than the 30-second alarm. Any
        // stop seen below must therefore come from the player's timer, not from the media ending.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Volume is set to 2 first so the later restore can be told apart from the maximum.
        am.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0)

        val player = AlarmRingtonePlayer(app)
        player.playAlarm(30_000)
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_ALARM), am.getStreamVolume(AudioManager.STREAM_ALARM))
        val media = players.last()
        assertTrue(media.isPlaying)
        assertTrue(media.isLooping)

        // After 29 of the 30 seconds the alarm still plays. One more second reaches exactly 30000
        // ms; then playback stops and the alarm volume is back at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29_000))
        assertTrue(media.isPlaying)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000))
        assertFalse(media.isPlaying)
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_ALARM))
    }

    @Test
    fun deviceIdentityReadsBackTheSavedIdAndSecretAndNothingOnceCleared() = runBlocking {
        val identity = DeviceIdentity(app)
        // The id is read back through deviceIdFlow and the secret through readIdentity.
        app.deviceIdStore.edit(action(SaveDeviceIdentityAction("dev-42", "s3cret", null)))
        assertEquals("dev-42", identity.deviceIdFlow.first())
        assertEquals("s3cret", identity.readIdentity())

        // After the ClearSettingsAction edit, both the flow and readIdentity yield null.
        app.deviceIdStore.edit(action(ClearSettingsAction(2, null)))
        assertNull(identity.deviceIdFlow.first())
        assertNull(identity.readIdentity())
    }

    @Test
    fun enrollTokenSavedFromTheTagIsTheOneReadAndBlankReadsAsNone() = runBlocking {
        val store = EnrollTokenStore(app)
        app.enrollTokenDataStore.edit(action(SaveServerIdAction("tok-7", null)))
        assertEquals("tok-7", store.readEnrollToken())
        // A whitespace-only token is read back as no token, not as the blank string.
        app.enrollTokenDataStore.edit(action(SaveServerIdAction("  ", null)))
        assertNull(store.readEnrollToken())
    }

    @Test
    fun kioskPayloadSavedIsTheOneReadAndNullRemovesIt() = runBlocking {
        val store = KioskPayloadStore(app)
        val payload = KioskPayload(listOf("com.example.reader"), DevicePolicyManager.LOCK_TASK_FEATURE_HOME)
        store.savePayload(payload)
        // Reading the kiosk DataStore through MappedFlow with argument 2 yields a payload equal to
        // the saved one.
        assertEquals(payload, MappedFlow(app.kioskDataStore.data, 2).first())
        // Saving null removes the stored payload, so the same read then gives null.
        store.savePayload(null)
        assertNull(MappedFlow(app.kioskDataStore.data, 2).first())
    }

    @Test
    fun lockTaskNeedsDeviceOwnerAndThenAllowsThePackagesAndPinsTheHome() {
        val manager = LockTaskManager(dpm, admin)
        val home = ComponentName(app.packageName, "com.welrorix.agent.KioskHomeAlias")
        // Without device owner, both enable and disable return NotOwnerResult.
        assertEquals(NotOwnerResult.INSTANCE, manager.enableLockTask(home, listOf("com.example.reader"), 0))
        assertEquals(NotOwnerResult.INSTANCE, manager.disableLockTask())

        shadowOf(dpm).setDeviceOwner(admin)
        val result = manager.enableLockTask(home, listOf("com.example.reader", "com.android.dialer"), DevicePolicyManager.LOCK_TASK_FEATURE_HOME)
        assertEquals(LockTaskSuccess.INSTANCE, result)
        val allowed = dpm.getLockTaskPackages(admin).toList()
        // The requested packages come first, in the order given, followed by the agent's own
        // package.
        assertEquals(listOf("com.example.reader", "com.android.dialer", app.packageName), allowed.take(3))
        // The camera and dialer package lists from LockTaskManager are allowed as well, and the
        // next check shows each package appears only once.
        assertTrue(allowed.containsAll(LockTaskManager.cameraPackages + LockTaskManager.dialerPackages))
        assertEquals(allowed.distinct(), allowed)
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_HOME, dpm.getLockTaskFeatures(admin))
        val filters = mutableListOf<IntentFilter>()
        val activities = mutableListOf<ComponentName>()
        // Enabling also registers the kiosk home alias as the persistent preferred HOME activity.
        shadowOf(app.packageManager).getPersistentPreferredActivities(filters, activities, app.packageName)
        assertEquals(listOf(home), activities)
        assertTrue(filters[0].hasCategory("android.intent.category.HOME"))

        assertEquals(LockTaskSuccess.INSTANCE, manager.disableLockTask())
        assertEquals(0, dpm.getLockTaskPackages(admin).size)
        // Disabling empties the allowed packages and resets the lock-task features to
        // GLOBAL_ACTIONS.
        assertEquals(DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS, dpm.getLockTaskFeatures(admin))
        // activities is cleared so the second read shows only what remains after disabling.
        activities.clear()
        shadowOf(app.packageManager).getPersistentPreferredActivities(filters, activities, app.packageName)
        assertEquals(emptyList<ComponentName>(), activities)
    }

    @Test
    fun featuresNeedDeviceOwnerAndTheCameraTogglesThroughThePolicyManager() {
        val collector = FeatureCollector(DeviceAdmin(dpm, admin))
        // With no device owner, collectFeatures returns an empty map.
        assertEquals(emptyMap<String, Any>(), collector.collectFeatures())

        shadowOf(dpm).setDeviceOwner(admin)
        val features = collector.collectFeatures()
        // As owner, exactly these five feature keys are reported.
        assertEquals(setOf("wifi", "camera", "screenshots", "bluetooth", "usbStorage"), features.keys)
        assertEquals(1, (features["wifi"] as WifiRestriction).kind)
        val camera = features["camera"] as ToggleFeature
        // Turning the camera off and on goes through the policy manager, as getCameraDisabled
        // shows each time.
        assertEquals(SuccessResult.INSTANCE, camera.setEnabled(false))
        assertTrue(dpm.getCameraDisabled(admin))
        assertEquals(SuccessResult.INSTANCE, camera.setEnabled(true))
        assertFalse(dpm.getCameraDisabled(admin))
    }
}
