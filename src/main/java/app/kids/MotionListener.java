package app.kids;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Sensor listener for the kids motion sensing; kind picks the owner. Kind 2 is the accelerometer
 * of {@link MotionDetector}, kind 0 the step detector of {@link WalkDetector}.
 */
public final class MotionListener implements SensorEventListener {
    /** A change of the acceleration's magnitude above this (m/s²) between two samples is motion. */
    public static final float MOTION_THRESHOLD = 1.5f;
    public final int kind;
    public final Object target;

    public MotionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (kind == 0) {
            ((WalkDetector) target).onStep();
            return;
        }
        MotionDetector detector = (MotionDetector) target;
        float[] v = event.values;
        float magnitude = (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
        // The first sample after a (re)start only sets the baseline: gravity alone is no motion.
        boolean moved = detector.sampleCount > 0 && Math.abs(magnitude - detector.lastValue) > MOTION_THRESHOLD;
        detector.lastValue = magnitude;
        detector.sampleCount++;
        if (moved) {
            detector.onMotionDetected("accel");
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
