/*
 * Reads and writes AgentCheckInRequest as an eight-element structure: protocol version and device
 * id as strings, capabilities, a results list, an optional device state, an optional telemetry
 * snapshot, an events list and an optional hardware id. The static block builds the single shared
 * INSTANCE and its descriptor together, and the element order set there fixes the indices used by
 * childSerializers, deserialize and serialize. The list elements take their serializers from
 * AgentCheckInRequest.childSerializers at slots 3 and 6, while nested objects use their own
 * serializer singletons. Serializing leaves out optional fields that are still at their defaults,
 * unless the encoder asks for defaults.
 */
package com.welrorix.proto;

import model.AgentCheckInRequest;
import welrorix.agent.Capabilities;
import welrorix.agent.AgentDeviceState;
import model.TelemetrySnapshot;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

public final class AgentCheckInRequest$$serializer implements GeneratedSerializer {
    public static final AgentCheckInRequest$$serializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        AgentCheckInRequest$$serializer agentCheckInRequestSerializer = new AgentCheckInRequest$$serializer();
        INSTANCE = agentCheckInRequestSerializer;
        // deviceId and capabilities are added as required, and the other six are optional. The
        // defaults visible in serialize are "1.0" for the version, empty lists for results and
        // events, and null for the rest.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentCheckInRequest", agentCheckInRequestSerializer, 8);
        pluginDescriptor.addElement("protocolVersion", true);
        pluginDescriptor.addElement("deviceId", false);
        pluginDescriptor.addElement("capabilities", false);
        pluginDescriptor.addElement("results", true);
        pluginDescriptor.addElement("state", true);
        pluginDescriptor.addElement("telemetry", true);
        pluginDescriptor.addElement("events", true);
        pluginDescriptor.addElement("hardwareId", true);
        descriptor = pluginDescriptor;
    }

    private AgentCheckInRequest$$serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Slots 3 and 6 are read from the class's own array, so the list serializers come from one
        // place and match the ones used in deserialize and serialize.
        KSerializer[] childSerializers = AgentCheckInRequest.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches descriptor indices 0 to 7. State, telemetry and hardwareId are wrapped
        // as nullable, while results and events use the list serializers as they stand.
        return new KSerializer[]{stringSerializer, stringSerializer, Capabilities$$serializer.INSTANCE, childSerializers[3], BuiltinSerializersKt.getNullable(AgentDeviceStateDto$$serializer.INSTANCE), BuiltinSerializersKt.getNullable(TelemetrySnapshot$$serializer.INSTANCE), childSerializers[6], BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final AgentCheckInRequest deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] childSerializers = AgentCheckInRequest.childSerializers;
        String protocolVersion = null;
        String deviceId = null;
        Capabilities capabilities = null;
        List results = null;
        AgentDeviceState state = null;
        TelemetrySnapshot telemetry = null;
        List events = null;
        String hardwareId = null;
        // bit mask of the element indices that were present in the input
        int seenMask = 0;
        boolean reading = true;
        // Each case decodes one element with the matching primitive or nested serializer and sets
        // bit 1 << index in the mask. -1 ends the loop, and any other index throws
        // UnknownFieldException. For example, input holding only deviceId, capabilities and events
        // gives 2 | 4 | 64 = 70.
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    protocolVersion = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                    seenMask |= 1;
                    continue;
                case 1:
                    deviceId = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                    continue;
                case 2:
                    capabilities = (Capabilities) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, Capabilities$$serializer.INSTANCE, capabilities);
                    seenMask |= 4;
                    continue;
                case 3:
                    results = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, childSerializers[3], results);
                    seenMask |= 8;
                    continue;
                case 4:
                    state = (AgentDeviceState) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 4, AgentDeviceStateDto$$serializer.INSTANCE, state);
                    seenMask |= 16;
                    continue;
                case 5:
                    telemetry = (TelemetrySnapshot) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, TelemetrySnapshot$$serializer.INSTANCE, telemetry);
                    seenMask |= 32;
                    continue;
                case 6:
                    events = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 6, childSerializers[6], events);
                    seenMask |= 64;
                    continue;
                case 7:
                    hardwareId = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, hardwareId);
                    seenMask |= 128;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Fields missing from the input are passed here as null, including the required deviceId
        // and capabilities. The mask shows which of them were actually read.
        return new AgentCheckInRequest(seenMask, protocolVersion, deviceId, capabilities, results, state, telemetry, events, hardwareId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, AgentCheckInRequest agentCheckInRequest) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        AgentCheckInRequest$Companion companion = AgentCheckInRequest.Companion;
        // The version is written when the encoder wants defaults or when it differs from "1.0".
        // With defaults off, a request at "1.0" carries no version element, and a reader then sees
        // bit 0 clear.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(agentCheckInRequest.protocolVersion, "1.0")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 0, agentCheckInRequest.protocolVersion);
        }
        // deviceId and capabilities are required, so they are written on every call with no
        // default check.
        compositeEncoder.encodeStringElement(serialDescriptor, 1, agentCheckInRequest.deviceId);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 2, Capabilities$$serializer.INSTANCE, agentCheckInRequest.capabilities);
        boolean encodeResults = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3);
        EmptyList emptyList = EmptyList.INSTANCE;
        KSerializer[] childSerializers = AgentCheckInRequest.childSerializers;
        // Any empty list equals EmptyList under List equality, so an empty results list is skipped
        // unless defaults are requested. A list with even one entry is written.
        if (encodeResults || !Intrinsics.areEqual(agentCheckInRequest.results, emptyList)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 3, childSerializers[3], agentCheckInRequest.results);
        }
        // Nullable elements 4, 5 and 7 follow one rule: each is written when non-null or when
        // defaults are requested.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 4) || agentCheckInRequest.state != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, AgentDeviceStateDto$$serializer.INSTANCE, agentCheckInRequest.state);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || agentCheckInRequest.telemetry != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, TelemetrySnapshot$$serializer.INSTANCE, agentCheckInRequest.telemetry);
        }
        // Events use the same empty-list test as results.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || !Intrinsics.areEqual(agentCheckInRequest.events, emptyList)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 6, childSerializers[6], agentCheckInRequest.events);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || agentCheckInRequest.hardwareId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, agentCheckInRequest.hardwareId);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The request type has no type parameters, so the shared empty array is returned.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped interface method. A value of any other type fails the cast with
        // ClassCastException.
        serialize(encoder, (AgentCheckInRequest) value);
    }
}
