/*
 * Counterpart of ConnectedHandler: it clears MqttManager's shared connected flag on each
 * disconnect event the client reports, so the flag follows the live connection.
 */
package app.kids;

import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedContext;
import com.hivemq.client.mqtt.lifecycle.MqttClientDisconnectedListener;

import kotlin.jvm.internal.Intrinsics;

public final class DisconnectedHandler implements MqttClientDisconnectedListener {
    public final MqttManager manager;

    public DisconnectedHandler(MqttManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDisconnected(MqttClientDisconnectedContext it) {
        Intrinsics.checkNotNullParameter(it, "it");
        manager.connected.set(false);
    }
}
