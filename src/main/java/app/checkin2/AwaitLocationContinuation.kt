package app.checkin2

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts the agent's check-in service once an enrolment token is saved. */
object AwaitLocationContinuation {
    /** The service is named, not linked, so this starts whichever check-in service the app ships. */
    const val SERVICE = "com.welrorix.agent.service.CheckInService"

    fun start(context: Context) {
        ContextCompat.startForegroundService(context, Intent().setClassName(context, SERVICE))
    }
}
