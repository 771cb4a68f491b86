package com.welrorix.agent.service

import agent.checkin.KeepAliveAlarm
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** The keep-alive alarm's receiver: it arms the next alarm and has the check-in service check in. */
class KeepAliveReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        KeepAliveAlarm.scheduleAlarm(context)
        context.startForegroundService(Intent(context, CheckInService::class.java).setAction(CheckInService.ACTION_CHECK_IN))
    }
}
