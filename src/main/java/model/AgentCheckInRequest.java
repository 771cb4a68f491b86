/*
 * Holds one agent check-in as a value with final fields, which kotlinx.serialization reads and
 * writes through the generated serializer. Decoding goes through the mask constructor. That
 * constructor insists on deviceId and capabilities and fills defaults for every other field.
 * CheckInRequest builds a request with mask 0xFF, so every argument it passes is kept as given.
 * equals, hashCode and toString all cover the eight fields in the same declaration order, so two
 * requests with equal fields compare and hash alike.
 */
package model;

import com.welrorix.proto.AgentCheckInRequest$$serializer;
import com.welrorix.proto.AgentCheckInRequest$Companion;
import com.welrorix.proto.CommandResult$$serializer;

import util.HashCombiner;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.json.JsonObjectSerializer;
import welrorix.agent.AgentDeviceState;
import welrorix.agent.Capabilities;

import java.util.List;

/**
 * One check-in, agent to server: the device's capabilities, the results of the commands run since
 * the last check-in, its state and telemetry, and the events logged meanwhile.
 */
@Serializable
public final class AgentCheckInRequest {
    public static final AgentCheckInRequest$Companion Companion = new AgentCheckInRequest$Companion();
    /**
     * Slot 3 serializes results, slot 6 events (each a JSON object); the serializer builds the rest.
     */
    public static final KSerializer[] childSerializers = {null, null, null, new ArrayListSerializer(CommandResult$$serializer.INSTANCE), null, null, new ArrayListSerializer(JsonObjectSerializer.INSTANCE), null};
    public final Capabilities capabilities;
    public final String deviceId;
    /**
     * Each event is a JSON object, per slot 6 of childSerializers. An absent field becomes the
     * empty list rather than null.
     */
    public final List events;
    public final String hardwareId;
    public final String protocolVersion;
    /**
     * Holds CommandResult values, decoded through slot 3. An absent field becomes the empty list.
     */
    public final List results;
    public final AgentDeviceState state;
    public final TelemetrySnapshot telemetry;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AgentCheckInRequest(int mask, String protocolVersion, String deviceId, Capabilities capabilities, List results, AgentDeviceState state, TelemetrySnapshot telemetry, List events, String hardwareId) {
        // Mask 6 requires bits 2 and 4: deviceId and capabilities.
        if (6 != (mask & 6)) {
            // The library throws its MissingFieldException here, naming through the serializer's
            // descriptor each required field whose bit is unset.
            PluginExceptionsKt.throwMissingFieldException(mask, 6, AgentCheckInRequest$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        EmptyList empty = EmptyList.INSTANCE;
        // Worked case: mask 6, carrying only deviceId and capabilities, yields protocolVersion
        // "1.0", empty results and events, and null state, telemetry and hardwareId.
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        this.deviceId = deviceId;
        this.capabilities = capabilities;
        this.results = (mask & 8) == 0 ? empty : results;
        this.state = (mask & 16) == 0 ? null : state;
        this.telemetry = (mask & 32) == 0 ? null : telemetry;
        this.events = (mask & 64) == 0 ? empty : events;
        this.hardwareId = (mask & 128) == 0 ? null : hardwareId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentCheckInRequest)) {
            return false;
        }
        AgentCheckInRequest request = (AgentCheckInRequest)other;
        return Intrinsics.areEqual(this.protocolVersion, request.protocolVersion) && Intrinsics.areEqual(this.deviceId, request.deviceId) && Intrinsics.areEqual(this.capabilities, request.capabilities) && Intrinsics.areEqual(this.results, request.results) && Intrinsics.areEqual(this.state, request.state) && Intrinsics.areEqual(this.telemetry, request.telemetry) && Intrinsics.areEqual(this.events, request.events) && Intrinsics.areEqual(this.hardwareId, request.hardwareId);
    }

    @Override
    public final int hashCode() {
        // Standard fold with multiplier 31 in declaration order: protocolVersion, deviceId,
        // capabilities, results, state, telemetry, events, then hardwareId. A null state,
        // telemetry or hardwareId adds 0, and a null deviceId adds 0 through combineString.
        int result = HashCombiner.combineList(this.results, (this.capabilities.hashCode() + HashCombiner.combineString(this.protocolVersion.hashCode() * 31, 31, this.deviceId)) * 31, 31);
        AgentDeviceState state = this.state;
        result = (result + (state == null ? 0 : state.hashCode())) * 31;
        TelemetrySnapshot telemetry = this.telemetry;
        result = HashCombiner.combineList(this.events, (result + (telemetry == null ? 0 : telemetry.hashCode())) * 31, 31);
        return result + (this.hardwareId == null ? 0 : this.hardwareId.hashCode());
    }

    @Override
    public final String toString() {
        return "AgentCheckInRequest(protocolVersion=" + this.protocolVersion + ", deviceId=" + this.deviceId + ", capabilities=" + this.capabilities + ", results=" + this.results + ", state=" + this.state + ", telemetry=" + this.telemetry + ", events=" + this.events + ", hardwareId=" + this.hardwareId + ")";
    }
}
