/*
 * Keeps one MQTT 3 async client per session. connect builds the client over WebSocket, registers
 * ConnectedHandler and DisconnectedHandler to keep the shared connected flag current, and sends
 * every incoming publish to a PublishConsumer. It then starts a connect whose result
 * ConnectResultHandler turns into the wake subscription. disconnect clears the flag, the child id
 * and the client reference before closing the old client.
 */
package app.kids;

import com.hivemq.client.mqtt.MqttClient;
import com.hivemq.client.mqtt.MqttGlobalPublishFilter;
import com.hivemq.client.mqtt.MqttWebSocketConfigBuilder;
import com.hivemq.client.mqtt.mqtt3.Mqtt3AsyncClient;
import com.hivemq.client.mqtt.mqtt3.Mqtt3ClientBuilder;
import com.hivemq.client.mqtt.mqtt3.message.auth.Mqtt3SimpleAuthBuilder;
import com.hivemq.client.mqtt.mqtt3.message.auth.Mqtt3SimpleAuthBuilderBase;
import com.hivemq.client.mqtt.mqtt3.message.connect.Mqtt3ConnectBuilder;

import app.messaging.PendingCall;

import callbacks.PublishConsumer;

import concurrent.TimeoutsKt;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MqttManager {
    public static final MqttManagerCompanion Companion = new MqttManagerCompanion();
    public volatile PendingCall session;
    public volatile Mqtt3AsyncClient client;
    public volatile String childId;
    /**
     * Written here and from client callback threads by the three handlers; the AtomicBoolean gives
     * all of them one shared value.
     */
    public final AtomicBoolean connected;
    public final KidsServerConfig config;

    public MqttManager(KidsServerConfig config) {
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        connected = new AtomicBoolean(false);
    }

    /** Подключается к брокеру по WebSocket (/mqtt), через TLS если host.tls.
     * Секрет служит и логином, и паролем; после подключения
     * {@link ConnectResultHandler} подписывается на wake-топик ребёнка. */
    public final void connect(MqttHost host, String secret, String childId) {
        // The client id is kc- plus the first 16 characters of the secret; a shorter secret is
        // used whole, e.g. abc gives kc-abc.
        String clientId = "kc-".concat(StringsKt.take(secret, 16));
        // Automatic reconnect uses the library defaults, and the connection runs over WebSocket at
        // path /mqtt.
        Mqtt3ClientBuilder applyWebSocketConfig = (Mqtt3ClientBuilder) ((MqttWebSocketConfigBuilder.Nested) ((Mqtt3ClientBuilder) ((Mqtt3ClientBuilder) MqttClient.builder().useMqttVersion3().identifier(clientId).serverHost(host.name).serverPort(host.port).automaticReconnectWithDefaultConfig().addConnectedListener(new ConnectedHandler(this))).addDisconnectedListener(new DisconnectedHandler(this))).webSocketConfig().serverPath("/mqtt")).applyWebSocketConfig();
        Intrinsics.checkNotNullExpressionValue(applyWebSocketConfig, "applyWebSocketConfig(...)");
        Mqtt3ClientBuilder builder = (Mqtt3ClientBuilder) applyWebSocketConfig;
        // The library's default SSL config is applied only when host.tls is true.
        Mqtt3AsyncClient client = (host.tls ? (Mqtt3ClientBuilder) builder.sslWithDefaultConfig() : builder).buildAsync();
        Intrinsics.checkNotNullExpressionValue(client, "buildAsync(...)");
        // Overwrites any earlier client reference without disconnecting it; only disconnect closes
        // a client.
        this.client = client;
        this.childId = childId;
        // The publish consumer is attached before connecting, so messages that arrive right after
        // the session opens still reach it.
        client.publishes(MqttGlobalPublishFilter.ALL, new PublishConsumer(7, this));
        Mqtt3SimpleAuthBuilderBase.Complete connect = (Mqtt3SimpleAuthBuilder.Nested.Complete) client.connectWith().simpleAuth().username(secret);
        Charset password = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(password, "UTF_8");
        // The secret serves as the username and, encoded as UTF-8 bytes, as the password.
        byte[] bytes = secret.getBytes(password);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Uses a 45-second keep-alive and a clean session, so the wake subscription is requested
        // again by ConnectResultHandler after this connect.
        Mqtt3ConnectBuilder.Send send = (Mqtt3ConnectBuilder.Send) ((Mqtt3ConnectBuilder.Send) ((Mqtt3ConnectBuilder.Send) ((Mqtt3SimpleAuthBuilder.Nested.Complete) connect.password(bytes)).applySimpleAuth()).keepAlive(45)).cleanSession(true);
        // If the broker does not answer within 30 seconds, the future fails and the handler takes
        // its error branch, leaving connected false.
        CompletableFuture completableFutureOrTimeout = TimeoutsKt.orTimeout((CompletableFuture) send.send(), 30L, TimeUnit.SECONDS);
        ConnectResultHandler handler = new ConnectResultHandler(this, client, childId);
        completableFutureOrTimeout.whenComplete(handler::invoke);
    }

    /** Сбрасывает состояние и отключает текущий клиент. */
    public final void disconnect() {
        // State is cleared before closing, so anything reading the fields sees no session even
        // while the old client shuts down.
        connected.set(false);
        childId = null;
        Mqtt3AsyncClient oldClient = client;
        client = null;
        if (oldClient != null) {
            try {
                oldClient.disconnect();
            } catch (Throwable th) {
                // A failure while disconnecting is wrapped and dropped; the manager's state is
                // already reset.
                ResultKt.createFailure(th);
            }
        }
    }
}
