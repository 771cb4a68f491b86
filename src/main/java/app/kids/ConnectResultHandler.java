/*
 * Completion callback for MqttManager's connect future, called with either a connack or an error.
 * A failure clears the manager's connected flag and logs a warning. A success sets the flag before
 * asking for the subscription, and the subscription's outcome goes to a SubscribeCallback.
 */
package app.kids;

import android.util.Log;

import app.messaging.SubscribeCallback;

import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient;
import com.hivemq.client.mqtt.mqtt3.message.connect.connack.Mqtt3ConnAck;

import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Результат подключения: при успехе подписывается на kc/child/{childId}/wake.
public final class ConnectResultHandler implements Function2 {
    public final MqttManager manager;
    public final Mqtt3AsyncClient client;
    public final String childId;

    public ConnectResultHandler(MqttManager manager, Mqtt3AsyncClient client, String childId) {
        this.manager = manager;
        this.client = client;
        this.childId = childId;
    }

    @Override
    public final Object invoke(Object ack, Object error) {
        Mqtt3ConnAck connAck = (Mqtt3ConnAck) ack;
        Throwable throwable = (Throwable) error;
        MqttManager mqttManager = this.manager;
        // Only the error argument decides the branch; the connack is cast but never read.
        if (throwable != null) {
            mqttManager.connected.set(false);
            Log.w("KidsMqtt", "mqtt connect failed", throwable);
        } else {
            mqttManager.connected.set(true);
            // String concatenation means a childId of 42 gives the filter kc/child/42/wake, and a
            // null childId gives kc/child/null/wake.
            Mqtt3AsyncClient.Mqtt3SubscribeAndCallbackBuilder.Start.Complete subscribe = (Mqtt3AsyncClient.Mqtt3SubscribeAndCallbackBuilder.Start.Complete) client.subscribeWith().topicFilter("kc/child/" + childId + "/wake").qos(MqttQos.AT_LEAST_ONCE);
            CompletableFuture send = subscribe.send();
            SubscribeCallback callback = new SubscribeCallback(2);
            // The connected flag stays true whatever the subscribe future reports.
            send.whenComplete(callback::invoke);
        }
        return Unit.INSTANCE;
    }
}
