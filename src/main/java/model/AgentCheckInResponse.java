/*
 * Holds the server's check-in answer for kotlinx.serialization: the generated serializer decodes
 * into the mask constructor, and slot 1 of childSerializers decodes the command list. No field is
 * required, so an empty JSON object yields protocolVersion "1.0" and no commands.
 */
package model;

import com.welrorix.proto.AgentCheckInResponse$Companion;
import com.welrorix.proto.CommandEnvelope$$serializer;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import welrorix.agent.CommandEnvelope;

import java.util.List;

/**
 * The server's answer to a check-in: the commands queued for the device.
 */
@Serializable
public final class AgentCheckInResponse {
    public static final AgentCheckInResponse$Companion Companion = new AgentCheckInResponse$Companion();
    /**
     * Slot 1 serializes commands; slot 0 is built by the serializer.
     */
    public static final KSerializer[] childSerializers = {null, new ArrayListSerializer(CommandEnvelope$$serializer.INSTANCE)};
    /**
     * When the field is absent on the wire this becomes the empty list.
     */
    public final List<CommandEnvelope> commands;
    public final String protocolVersion;

    // Used by the generated serializer; missing fields fall back to their defaults.
    public AgentCheckInResponse(int mask, String protocolVersion, List<CommandEnvelope> commands) {
        // Bit 1 marks protocolVersion and bit 2 marks commands. For example, mask 2 keeps the
        // commands that were sent and sets the version to "1.0".
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        if ((mask & 2) == 0) {
            this.commands = EmptyList.INSTANCE;
        } else {
            this.commands = commands;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentCheckInResponse)) {
            return false;
        }
        AgentCheckInResponse response = (AgentCheckInResponse)other;
        return Intrinsics.areEqual(this.protocolVersion, response.protocolVersion) && Intrinsics.areEqual(this.commands, response.commands);
    }

    @Override
    public final int hashCode() {
        // Computes protocolVersion's hash times 31 plus the commands' hash, following the same
        // field order as equals.
        return this.commands.hashCode() + (this.protocolVersion.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AgentCheckInResponse(protocolVersion=" + this.protocolVersion + ", commands=" + this.commands + ")";
    }
}
