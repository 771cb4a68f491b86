package app.kids;

import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

/** The one-shot significant-motion trigger of {@link MotionDetector}: it fires once and must be armed again. */
public final class SignificantMotionListener extends TriggerEventListener {
    public final MotionDetector detector;

    public SignificantMotionListener(MotionDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void onTrigger(TriggerEvent event) {
        detector.triggerArmed = false;
        detector.lastSignificantMotionMillis = System.currentTimeMillis();
        detector.onMotionDetected("significant");
    }
}
