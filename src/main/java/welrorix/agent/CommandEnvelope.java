/*
 * Wraps one command as read from serialized data. It holds a command id, issue time, optional
 * time-to-live, command type, optional required capability and optional JSON payload, under a
 * protocol version. Only the mask constructor exists, so envelopes come from deserialization
 * alone. Nothing here interprets issuedAt, ttlSeconds or requiresCapability; they are only stored
 * and compared.
 */
package welrorix.agent;

import com.welrorix.proto.CommandEnvelope$$serializer;
import com.welrorix.proto.CommandEnvelope$Companion;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.json.JsonObject;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CommandEnvelope {
    public static final CommandEnvelope$Companion Companion = new CommandEnvelope$Companion();
    public final String commandId;
    public final String issuedAt;
    public final JsonObject payload;
    public final String protocolVersion;
    public final String requiresCapability;
    public final Integer ttlSeconds;
    public final String type;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public CommandEnvelope(int mask, String protocolVersion, String commandId, String issuedAt, Integer ttlSeconds, String type, String requiresCapability, JsonObject payload) {
        // 22 is binary 10110, so bits 2, 4 and 16 (commandId, issuedAt and type) are required.
        // Mask 22 gives version "1.0" with ttlSeconds, requiresCapability and payload all null.
        // Mask 127 keeps every sent value.
        if (22 != (mask & 22)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 22, CommandEnvelope$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Only the version has a non-null default. Each other optional field becomes null when its
        // bit is clear.
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        this.commandId = commandId;
        this.issuedAt = issuedAt;
        if ((mask & 8) == 0) {
            this.ttlSeconds = null;
        } else {
            this.ttlSeconds = ttlSeconds;
        }
        this.type = type;
        if ((mask & 32) == 0) {
            this.requiresCapability = null;
        } else {
            this.requiresCapability = requiresCapability;
        }
        if ((mask & 64) == 0) {
            this.payload = null;
        } else {
            this.payload = payload;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommandEnvelope)) {
            return false;
        }
        CommandEnvelope commandEnvelope = (CommandEnvelope)other;
        return Intrinsics.areEqual(this.protocolVersion, commandEnvelope.protocolVersion) && Intrinsics.areEqual(this.commandId, commandEnvelope.commandId) && Intrinsics.areEqual(this.issuedAt, commandEnvelope.issuedAt) && Intrinsics.areEqual(this.ttlSeconds, commandEnvelope.ttlSeconds) && Intrinsics.areEqual(this.type, commandEnvelope.type) && Intrinsics.areEqual(this.requiresCapability, commandEnvelope.requiresCapability) && Intrinsics.areEqual(this.payload, commandEnvelope.payload);
    }

    @Override
    public final int hashCode() {
        // Chains protocolVersion, commandId and issuedAt with multiplier 31, then adds ttlSeconds,
        // type, requiresCapability and payload in turn. The three nullable ones among these count
        // as 0 when null.
        int result = HashCombiner.combineString(HashCombiner.combineString(this.protocolVersion.hashCode() * 31, 31, this.commandId), 31, this.issuedAt);
        Integer ttlSeconds = this.ttlSeconds;
        int hashCode = HashCombiner.combineString((result + (ttlSeconds == null ? 0 : ttlSeconds.hashCode())) * 31, 31, this.type);
        String requiresCapability = this.requiresCapability;
        int hashCode2 = (hashCode + (requiresCapability == null ? 0 : requiresCapability.hashCode())) * 31;
        JsonObject jsonObject = this.payload;
        return hashCode2 + (jsonObject != null ? jsonObject.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The whole JSON payload is included, so the string grows with the payload's size.
        return "CommandEnvelope(protocolVersion=" + this.protocolVersion + ", commandId=" + this.commandId + ", issuedAt=" + this.issuedAt + ", ttlSeconds=" + this.ttlSeconds + ", type=" + this.type + ", requiresCapability=" + this.requiresCapability + ", payload=" + this.payload + ")";
    }
}
