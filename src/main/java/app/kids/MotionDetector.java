package app.kids;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.PowerManager;
import android.util.Log;

import com.welrorix.agent.MdmApplication;

import agent.ui.ReceiverRouter;

import android.content.BroadcastReceiver;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Датчик «ребёнок шевелится».
 *
 * Алгоритм двухэтапный:
 *   STILL   → ждём significant motion (trigger-сенсор).
 *   MOVING  → слушаем акселерометр.
 *
 * Из MOVING в STILL уходим, когда движения не было 90 с
 * (20 с, если ActivityRecognition недавно был уверен).
 */
public final class MotionDetector {

    private static final String TAG = "MotionDetector";

    // Окно без движения до перехода в STILL.
    private static final long STILL_WINDOW_MS = 90_000L;
    // Короткое окно, когда ActivityRecognition уверен (≥ 75) за последние 45 с.
    private static final long HIGH_CONFIDENCE_STILL_WINDOW_MS = 20_000L;

    public static final MotionDetectorCompanion Companion = new MotionDetectorCompanion();

    public final MdmApplication context;
    public final SensorManager sensorManager;
    public final Sensor accelerometer;
    public final Sensor significantMotionSensor;
    /**
     * The detector starts in MOVING, and lastMovingMillis starts at construction time, so the
     * first move to STILL needs a full quiet window counted from creation.
     */
    public final MutableStateFlow<MotionState> stateFlow = StateFlowKt.MutableStateFlow(MotionState.MOVING);
    public final MutableStateFlow<MotionState> state = stateFlow;
    public volatile long lastMovingMillis = System.currentTimeMillis();
    public volatile long lastStepMillis = 0L;
    public volatile long lastSignificantMotionMillis = 0L;
    public volatile float lastValue = 0f;
    public volatile int sampleCount = 0;
    // Текущая уверенность ActivityRecognition 0..100.
    public volatile int activityConfidence = 0;
    /**
     * 0 means no high-confidence reading yet; checkStillness then ignores activityConfidence and
     * uses the 90 s window.
     */
    public volatile long lastHighConfidenceMillis = 0L;
    public volatile boolean listening = false;
    public volatile boolean triggerArmed = false;
    public volatile boolean paused = false;
    public Job callback;
    public BroadcastReceiver eventSink;

    public MotionDetector(MdmApplication context) {
        this.context = context;
        Object sensorService = context.getSystemService(Context.SENSOR_SERVICE);
        // sensorManager may be null. listening only becomes true after a successful registration,
        // which needs a non-null manager, so the later unregister calls are reached only with a
        // manager.
        this.sensorManager = sensorService instanceof SensorManager
                ? (SensorManager) sensorService : null;
        Sensor acc = null;
        if (sensorManager != null) {
            // Пробуем wake-up первым, без него — обычный акселерометр.
            acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER, true);
            if (acc == null) acc = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        this.accelerometer = acc;
        this.significantMotionSensor = sensorManager == null ? null
                : sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION);
        System.currentTimeMillis();
    }

    /** While the detector runs, the screen coming on re-arms its sensor ({@code ReceiverRouter} kind 3). */
    public final void registerScreenOn() {
        if (eventSink != null) return;
        eventSink = new ReceiverRouter(3, this);
        context.registerReceiver(eventSink, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    public final void unregisterScreenOn() {
        if (eventSink == null) return;
        context.unregisterReceiver(eventSink);
        eventSink = null;
    }

    // ── Internals ───────────────────────────────────────────────────

    public final void armTriggerSensor() {
        // If there is no significant-motion sensor, this returns without starting the
        // accelerometer; checkStillness takes that path itself. triggerArmed stops a second
        // request for the same trigger.
        Sensor s = significantMotionSensor;
        if (s == null) return;
        if (triggerArmed) return;
        boolean ok;
        try {
            // Trigger-сенсор одноразовый — после срабатывания его взводят заново.
            ok = sensorManager != null && sensorManager.requestTriggerSensor(triggerListener, s);
        } catch (Throwable t) {
            ok = false;
        }
        triggerArmed = ok;
        // The trigger could not be armed, so the slow 30 s batching mode keeps motion detectable
        // while STILL.
        if (!ok) {
            // Trigger-сенсор недоступен — слушаем акселерометр.
            startAccelerometer(false);
        }
    }

    /**
     * Calling this again while listening re-registers with the new latency rather than adding a
     * second registration. aggressive=true is used on entering MOVING, false as the STILL
     * fallback.
     */
    public final void startAccelerometer(boolean aggressive) {
        Sensor s = accelerometer;
        if (s == null) return;
        // Уже идёт — пере-регистрируем с нужной задержкой
        if (listening) {
            try { sensorManager.unregisterListener(motionListener); } catch (Throwable ignored) {}
            listening = false;
        }
        // Сбрасываем накопленные выборки.
        lastValue = 0f;
        sampleCount = 0;
        int period = aggressive ? 10_000_000 : 30_000_000;   // макс. задержка доставки: 10 с vs 30 с
        boolean ok;
        try {
            ok = sensorManager != null && sensorManager.registerListener(
                    motionListener, s, SensorManager.SENSOR_DELAY_NORMAL, period);
        } catch (Throwable t) { ok = false; }
        listening = ok;
    }

    public final SignificantMotionListener triggerListener = new SignificantMotionListener(this);

    public final MotionListener motionListener = new MotionListener(2, this);

    public final void onMotionDetected(String reason) {
        // This is refreshed on every call, even when already MOVING, which pushes the STILL
        // deadline back. The accelerometer restarts only on the actual transition.
        lastMovingMillis = System.currentTimeMillis();
        if (state.getValue() != MotionState.MOVING) {
            stateFlow.setValue(MotionState.MOVING);
            Log.i(TAG, "→ MOVING (" + reason + ")");
            // В MOVING слушаем акселерометр; trigger-сенсор взводится
            // снова при переходе в STILL.
            startAccelerometer(true);
        }
    }

    /** Проверяет, можно ли переходить в STILL.
     *
     * Окно без движения — 90 с; если ActivityRecognition за последние 45 с
     * был уверен (≥ 75) — 20 с. */
    public final void checkStillness() {
        if (state.getValue() != MotionState.MOVING) return;
        long now = System.currentTimeMillis();
        // All three must hold. For example, confidence 80 recorded 30 s ago gives the 20 s window;
        // the same reading from 50 s ago gives 90 s.
        boolean arHighConfidence = lastHighConfidenceMillis > 0L &&
                (now - lastHighConfidenceMillis) < 45_000L &&
                activityConfidence >= 75;
        long window = arHighConfidence ? HIGH_CONFIDENCE_STILL_WINDOW_MS : STILL_WINDOW_MS;
        if (now - lastMovingMillis < window) return;

        Object pmRaw = context.getSystemService(Context.POWER_SERVICE);
        PowerManager pm = pmRaw instanceof PowerManager ? (PowerManager) pmRaw : null;
        // If PowerManager is unavailable, the screen counts as off.
        boolean screenOn = pm != null && pm.isInteractive();
        boolean stepRecent = lastStepMillis > 0L && (now - lastStepMillis) < 25_000L;
        boolean sigMotionRecent = lastSignificantMotionMillis > 0L && (now - lastSignificantMotionMillis) < 50_000L;

        if (!screenOn && !stepRecent && !sigMotionRecent && !arHighConfidence) {
            // Экран выключен и сенсоры молчат — оставляем MOVING, решает GPS.
            Log.i(TAG, "screen-off, sensors silent — keep MOVING so GPS can judge");
            return;
        }

        // Иначе достигли таймаута — переходим STILL.
        String reason = arHighConfidence
                ? "AR still " + activityConfidence
                : "no motion " + (window / 1000) + "s";
        System.currentTimeMillis();
        stateFlow.setValue(MotionState.STILL);
        Log.i(TAG, "→ STILL (" + reason + ")");
        // The accelerometer stops before the trigger is armed. Without a trigger sensor it
        // restarts in slow mode, so motion can still bring the state back to MOVING.
        if (listening) { try { sensorManager.unregisterListener(motionListener); } catch (Throwable ignored) {} listening = false; }
        if (significantMotionSensor != null) armTriggerSensor(); else startAccelerometer(false);
    }
}
