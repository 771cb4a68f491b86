package agent.checkin

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.welrorix.agent.service.KeepAliveReceiver
import java.util.concurrent.TimeUnit

/**
 * Schedules a one-shot AlarmManager alarm that wakes the device after [INTERVAL_MILLIS]
 * to run [KeepAliveReceiver], also while the device is idle.
 */
object KeepAliveAlarm {

    /**
     * Fixed request code, so each call with FLAG_UPDATE_CURRENT reuses the same PendingIntent and
     * replaces the pending alarm instead of adding another.
     */
    private const val REQ_CODE = 1463896901 // request code of the keep-alive broadcast
    val INTERVAL_MILLIS = TimeUnit.MINUTES.toMillis(10)

    fun scheduleAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Compute the fire time as an absolute epoch timestamp, as RTC_WAKEUP expects.
        val triggerAtMillis = System.currentTimeMillis() + INTERVAL_MILLIS

        val intent = Intent(context, KeepAliveReceiver::class.java)
        // Android 12 and later require an explicit mutability flag on a PendingIntent.
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            REQ_CODE,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or
                (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0)
        )
        // This alarm fires once and nothing here repeats it.
        alarmManager.setAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            pendingIntent
        )
    }
}
