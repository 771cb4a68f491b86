package app.messaging;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Logs how a subscription ended: (SubAck, null) on success, (null, error) on failure. */
public final class SubscribeCallback implements Function2<Object, Object, Object> {
    public final int kind;

    public SubscribeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object ack, Object error) {
        // kind 2: the kids wake channel.
        if (error != null) {
            Log.w("KidsMqtt", "mqtt subscribe failed", (Throwable) error);
        } else {
            Log.i("KidsMqtt", "mqtt subscribed");
        }
        return Unit.INSTANCE;
    }
}
