/*
 * Immutable broker address for MqttManager.connect: a host name, a port, and whether the WebSocket
 * connection uses TLS. Equality and toString cover all three fields.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class MqttHost {
    public final String name;
    public final int port;
    public final boolean tls;

    public MqttHost(String name, int port, boolean tls) {
        this.name = name;
        this.port = port;
        this.tls = tls;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MqttHost)) {
            return false;
        }
        MqttHost other = (MqttHost) o;
        String otherName = other.name;
        if (!Intrinsics.areEqual(this.name, otherName)) {
            return false;
        }
        if (this.port != other.port) {
            return false;
        }
        if (this.tls != other.tls) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is name's hash times 31, then port folded in through HashCombiner with factor
        // 31, plus the tls flag's hash; name must be non-null here.
        int name = this.name.hashCode() * 31;
        int port = HashCombiner.combineInt(this.port, name, 31);
        return Boolean.hashCode(this.tls) + port;
    }

    @Override
    public final String toString() {
        return "Host(name=" + this.name + ", port=" + this.port + ", tls=" + this.tls + ")";
    }
}
