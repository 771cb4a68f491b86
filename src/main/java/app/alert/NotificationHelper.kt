/*
 * Posts a high-priority alert notification whose body expands through a big-text style. On Android
 * O and later the channel is created on each call before posting. Every alert uses the same fixed
 * notification ID, so a new alert replaces the one still shown.
 */
package app.alert

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.welrorix.agent.MdmApplication

class NotificationHelper(private val app: MdmApplication) {

    fun showAlert(title: String?, body: String) {
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Creating a channel that already exists does not fail, so doing it on every alert is
        // allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Alerts", NotificationManager.IMPORTANCE_HIGH)
            )
        }

        val notification = NotificationCompat.Builder(app, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(body)
            )
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .build()

        nm.notify(NOTIFICATION_ID, notification)
    }

    private companion object {
        const val CHANNEL_ID = "mdm_alert"
        const val NOTIFICATION_ID = 19780
    }
}
