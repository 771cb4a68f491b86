package app.kids;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.welrorix.agent.MdmApplication;

import kotlinx.coroutines.flow.Flow;

/**
 * Tells the kids screens whether the child is walking, from the step detector: two steps close
 * together start a walk, and it lasts until no step came for {@link #STEP_WINDOW_MS}.
 */
public final class WalkDetector {
    public static final long STEP_WINDOW_MS = 4_000L;
    public final MdmApplication context;
    public final SensorManager sensorManager;
    public final Sensor stepSensor;
    public final MotionListener stepListener = new MotionListener(0, this);
    public volatile long lastStepMillis = 0L;
    public volatile long walkStartMillis = 0L;
    public volatile boolean listening = false;

    public WalkDetector(MdmApplication context) {
        this.context = context;
        Object service = context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = service instanceof SensorManager ? (SensorManager) service : null;
        this.stepSensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
    }

    /** Starts listening for steps; false when the device has no step detector. */
    public final boolean start() {
        if (!listening && stepSensor != null) {
            listening = sensorManager.registerListener(stepListener, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return listening;
    }

    public final void stop() {
        if (listening) {
            sensorManager.unregisterListener(stepListener);
            listening = false;
        }
        walkStartMillis = 0L;
    }

    public final void onStep() {
        long now = System.currentTimeMillis();
        if (lastStepMillis == 0L || now - lastStepMillis >= STEP_WINDOW_MS) {
            walkStartMillis = 0L;
        } else if (walkStartMillis == 0L) {
            walkStartMillis = lastStepMillis;
        }
        lastStepMillis = now;
    }

    /** The walking state as the screens watch it (see WalkStatesKt). */
    public final Flow<Boolean> getWalking() {
        return WalkStatesKt.walkingStates(this);
    }

    public final boolean isWalking() {
        return walkStartMillis != 0L && System.currentTimeMillis() - lastStepMillis < STEP_WINDOW_MS;
    }
}
