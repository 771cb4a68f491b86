/*
 * Reads and writes AgentEnrollRequest as a six-element structure: protocol version, enroll token,
 * agent info, device info, capabilities and an optional hardware id. The static block creates the
 * shared INSTANCE and its descriptor, and the element order there sets the indices that
 * childSerializers, deserialize and serialize use. Nested objects are handled by their own
 * serializer singletons, so a change to one of those types changes this request's shape too. Only
 * the version and the hardware id are optional, and the other four are written on every serialize
 * call.
 */
package com.welrorix.proto;

import welrorix.agent.AgentEnrollRequest;
import welrorix.agent.AgentInfo;
import welrorix.agent.Capabilities;
import model.DeviceInfo;

import kotlinx.serialization.encoding.CompositeEncoder;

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

public final class AgentEnrollRequest$$serializer implements GeneratedSerializer {
    public static final AgentEnrollRequest$$serializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        AgentEnrollRequest$$serializer agentEnrollRequestSerializer = new AgentEnrollRequest$$serializer();
        INSTANCE = agentEnrollRequestSerializer;
        // enrollToken, agent, device and capabilities are added as required, while protocolVersion
        // and hardwareId may be omitted.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentEnrollRequest", agentEnrollRequestSerializer, 6);
        pluginDescriptor.addElement("protocolVersion", true);
        pluginDescriptor.addElement("enrollToken", false);
        pluginDescriptor.addElement("agent", false);
        pluginDescriptor.addElement("device", false);
        pluginDescriptor.addElement("capabilities", false);
        pluginDescriptor.addElement("hardwareId", true);
        descriptor = pluginDescriptor;
    }

    private AgentEnrollRequest$$serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Index order is 0 to 5, and only hardwareId is nullable.
        return new KSerializer[]{stringSerializer, stringSerializer, AgentInfo$$serializer.INSTANCE, DeviceInfo$$serializer.INSTANCE, Capabilities$$serializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final AgentEnrollRequest deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        // bit mask of the element indices that were present in the input
        int seenMask = 0;
        String protocolVersion = null;
        String enrollToken = null;
        AgentInfo agent = null;
        DeviceInfo device = null;
        Capabilities capabilities = null;
        String hardwareId = null;
        boolean reading = true;
        // Each case reads one element and sets bit 1 << index; input holding only the token, agent
        // and device gives 2 | 4 | 8 = 14. -1 ends the loop, and other indices throw
        // UnknownFieldException.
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
                    enrollToken = compositeDecoder.decodeStringElement(serialDescriptor, 1);
                    seenMask |= 2;
                    continue;
                case 2:
                    agent = (AgentInfo) compositeDecoder.decodeSerializableElement(serialDescriptor, 2, AgentInfo$$serializer.INSTANCE, agent);
                    seenMask |= 4;
                    continue;
                case 3:
                    device = (DeviceInfo) compositeDecoder.decodeSerializableElement(serialDescriptor, 3, DeviceInfo$$serializer.INSTANCE, device);
                    seenMask |= 8;
                    continue;
                case 4:
                    capabilities = (Capabilities) compositeDecoder.decodeSerializableElement(serialDescriptor, 4, Capabilities$$serializer.INSTANCE, capabilities);
                    seenMask |= 16;
                    continue;
                case 5:
                    hardwareId = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, hardwareId);
                    seenMask |= 32;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Elements missing from the input are passed here as null, and the mask records which ones
        // were read.
        return new AgentEnrollRequest(seenMask, protocolVersion, enrollToken, agent, device, capabilities, hardwareId);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, AgentEnrollRequest agentEnrollRequest) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // A version of "1.0" is omitted unless defaults are requested, the same default-version
        // rule as in the check-in serializers.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(agentEnrollRequest.protocolVersion, "1.0")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 0, agentEnrollRequest.protocolVersion);
        }
        // The token and the three nested objects are required, so each is written on every call
        // through its own serializer.
        compositeEncoder.encodeStringElement(serialDescriptor, 1, agentEnrollRequest.enrollToken);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 2, AgentInfo$$serializer.INSTANCE, agentEnrollRequest.agent);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 3, DeviceInfo$$serializer.INSTANCE, agentEnrollRequest.device);
        compositeEncoder.encodeSerializableElement(serialDescriptor, 4, Capabilities$$serializer.INSTANCE, agentEnrollRequest.capabilities);
        // hardwareId is written when set or when defaults are requested; otherwise a null value is
        // dropped.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 5) || agentEnrollRequest.hardwareId != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 5, StringSerializer.INSTANCE, agentEnrollRequest.hardwareId);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The enroll request has no type parameters, so the shared empty array is returned.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped interface method. A value of another type fails the cast with
        // ClassCastException.
        serialize(encoder, (AgentEnrollRequest) value);
    }
}
