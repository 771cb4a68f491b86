package com.welrorix.agent.service

import agent.checkin.CheckInRunner
import agent.checkin.CheckInServiceInjector
import agent.checkin.CommandHandler
import agent.checkin.CredentialsCheck
import agent.checkin.DelayedCheckIn
import agent.checkin.FastSyncLoop
import agent.checkin.InitialCheckIn
import agent.checkin.KeepAliveAlarm
import agent.checkin.SelfUpdateCheck
import agent.ui.ComponentBinder
import agent.ui.ReceiverRouter
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder
import android.util.Log
import app.checkin2.CheckInClient
import app.enrollment.DeviceIdentity
import app.kids.KidsBridge
import app.kids.SelfUpdateChecker
import app.signal.WakeSignal
import app.signal.WebSocketClient
import app.telemetry.EventLog
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * The agent's foreground service: it checks in with the management server at the start, then every
 * ten minutes; after a wake from the server's socket it checks in at once and every 2.5 s for a
 * while ([FAST_SYNC_MILLIS]); a keep-alive alarm and network, battery and location changes bring
 * the next check-in forward. It also checks for an update of the app every half hour.
 */
class CheckInService : Service(), GeneratedComponentManagerHolder {
    private val componentManager = ServiceComponentManager(this)
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val receiver = ReceiverRouter(4, this)
    private var checkInJob: Job? = null
    private var fastSyncJob: Job? = null

    lateinit var identity: DeviceIdentity
    lateinit var coordinator: CheckInClient
    lateinit var kidsBridge: KidsBridge
    lateinit var selfUpdate: SelfUpdateChecker
    lateinit var eventLog: EventLog
    lateinit var webSocket: WebSocketClient

    @Volatile var deviceId: String? = null
    @Volatile var deviceToken: String? = null

    /** Until when (epoch ms) the fast sync keeps checking in. */
    @Volatile var fastSyncUntil: Long = 0L

    override fun componentManager(): ServiceComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    private fun inject() {
        val component = (generatedComponent() as CheckInServiceInjector as ComponentBinder).appComponent
        identity = component.getStore()
        coordinator = component.checkInClient.get()
        kidsBridge = component.kidsSettings.get()
        selfUpdate = component.selfUpdateChecker.get()
        eventLog = component.eventLog.get()
        webSocket = component.webSocketClient.get()
    }

    override fun onCreate() {
        inject()
        super.onCreate()
        startForeground(NOTIFICATION_ID, notification())
        registerReceiver(receiver, IntentFilter().apply {
            addAction("android.location.PROVIDERS_CHANGED")
            addAction("android.location.MODE_CHANGED")
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
            addAction(Intent.ACTION_BATTERY_LOW)
        })
        KeepAliveAlarm.scheduleAlarm(this)
        scope.launch {
            InitialCheckIn(this@CheckInService).run()
            // The socket follows the stored identity: after a re-enrolment it opens again with the new secret.
            identity.deviceIdFlow.distinctUntilChanged().collect {
                webSocket.stop()
                identity.readIdentity()?.takeIf { it.isNotBlank() }?.let { token ->
                    webSocket.start(token) { signal -> scope.launch { CommandHandler(this@CheckInService).run(signal) } }
                }
            }
        }
        scope.launch { SelfUpdateCheck(this@CheckInService).run() }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_CHECK_IN) refreshState()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        unregisterReceiver(receiver)
        webSocket.stop()
        scope.cancel()
        super.onDestroy()
    }

    /** Checks in now, then again after the delay; a check-in already waiting is replaced. */
    @Synchronized
    fun scheduleCheckIn() {
        checkInJob?.cancel()
        checkInJob = scope.launch {
            CheckInRunner(this@CheckInService).run()
            DelayedCheckIn(this@CheckInService).run()
        }
    }

    /** Reloads the device's credentials and, once it is enrolled, checks in now. */
    fun refreshState() {
        scope.launch { CredentialsCheck(this@CheckInService).run() }
    }

    @Synchronized
    private fun fastSync() {
        fastSyncUntil = System.currentTimeMillis() + FAST_SYNC_MILLIS
        if (fastSyncJob?.isActive != true) {
            fastSyncJob = scope.launch { FastSyncLoop(this@CheckInService).run() }
        }
    }

    private fun notification(): Notification {
        val manager = getSystemService(NotificationManager::class.java)!!
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, applicationInfo.loadLabel(packageManager), NotificationManager.IMPORTANCE_MIN))
        return Notification.Builder(this, CHANNEL_ID)
            .setContentTitle(applicationInfo.loadLabel(packageManager))
            .setSmallIcon(android.R.drawable.stat_notify_sync)
            .setOngoing(true)
            .build()
    }

    companion object {
        private const val TAG = "CheckInService"
        private const val CHANNEL_ID = "checkin"
        private const val NOTIFICATION_ID = 1001
        /** How long a wake keeps the fast sync going. */
        const val FAST_SYNC_MILLIS = 60_000L
        /** The start action that brings the next check-in forward (the keep-alive alarm's). */
        const val ACTION_CHECK_IN = "com.welrorix.agent.action.CHECK_IN"

        /** One check-in; a failure is logged, and the next one comes on schedule. */
        suspend fun runCheckIn(service: CheckInService) {
            try {
                service.coordinator.recoverFromError()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                Log.w(TAG, "check-in failed", e)
            }
        }

        /** A wake from the server: check in at once, and keep checking in fast for a while. */
        suspend fun handleWakeSignal(service: CheckInService, signal: WakeSignal) {
            Log.i(TAG, "wake from the server: ${signal.reason}")
            service.fastSync()
        }
    }
}
