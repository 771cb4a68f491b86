package app.alert

import android.content.Context
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.welrorix.agent.MdmApplication

/**
 * Plays the system default alarm sound, temporarily forces the alarm stream volume to max while
 * playing (restoring the previous volume for that stream afterwards), and automatically
 * stops after [durationMillis]. Calling [playAlarm] again while already sounding restarts it.
 */
class AlarmRingtonePlayer(private val app: MdmApplication) {

    private val handler = Handler(Looper.getMainLooper())
    private var ringtone: Ringtone? = null
    /**
     * -1 means no volume is saved; stopAlarm restores only when this is 0 or more.
     */
    private var savedVolume: Int = -1

    private val restoreRunnable = Runnable { stopAlarm() }

    @Synchronized
    fun playAlarm(durationMillis: Long) {
        // This restores the earlier volume first, so a restart saves the user's level, not the
        // maximum set last time.
        stopAlarm()

        val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        savedVolume = am.getStreamVolume(AudioManager.STREAM_ALARM)
        am.setStreamVolume(AudioManager.STREAM_ALARM, am.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0)

        // Falls back to the ringtone sound when no default alarm sound is set.
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)

        val ringtone = RingtoneManager.getRingtone(app, uri)
        // Uses the alarm stream so the raised volume applies.
        ringtone.streamType = AudioManager.STREAM_ALARM
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Loops so the sound lasts until restoreRunnable stops it after durationMillis.
            ringtone.isLooping = true
        }
        ringtone.play()
        this.ringtone = ringtone

        handler.postDelayed(restoreRunnable, durationMillis)
    }

    @Synchronized
    fun stopAlarm() {
        // Cancels any pending timer, so a stale one cannot cut short a restarted alarm.
        handler.removeCallbacks(restoreRunnable)
        ringtone?.stop()
        ringtone = null
        if (savedVolume >= 0) {
            val am = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            am.setStreamVolume(AudioManager.STREAM_ALARM, savedVolume, 0)
            savedVolume = -1
        }
    }
}
