package callbacks;

import android.util.Log;

import app.kids.MqttManager;
import app.messaging.PendingCall;

import com.hivemq.client.mqtt.mqtt3.message.publish.Mqtt3Publish;

import java.util.function.Consumer;

/** Receives MQTT publishes for its target; kind 7 is the kids wake channel of {@link MqttManager}. */
public final class PublishConsumer implements Consumer<Mqtt3Publish> {
    public final int kind;
    public final Object target;

    public PublishConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Mqtt3Publish publish) {
        // A wake carries no data: it only asks for a check-in, which the manager's session runs.
        MqttManager manager = (MqttManager) target;
        Log.i("KidsMqtt", "wake on " + publish.getTopic());
        PendingCall session = manager.session;
        if (session != null) {
            session.perform();
        }
    }
}
