/*
 * Sets MqttManager's shared connected flag to true whenever the MQTT client reports a connection.
 * MqttManager.connect registers one of these on each client it builds.
 */
package app.kids;

import com.hivemq.client.mqtt.lifecycle.MqttClientConnectedContext;
import com.hivemq.client.mqtt.lifecycle.MqttClientConnectedListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectedHandler implements MqttClientConnectedListener {
    public final MqttManager manager;

    public ConnectedHandler(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onConnected(MqttClientConnectedContext it) {
        Intrinsics.checkNotNullParameter(it, "it");
        manager.connected.set(true);
    }
}
