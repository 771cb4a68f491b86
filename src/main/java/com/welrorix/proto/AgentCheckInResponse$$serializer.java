/*
 * Reads and writes AgentCheckInResponse as a two-element structure: a protocol version string at
 * index 0 and a command list at index 1, whose serializer comes from
 * AgentCheckInResponse.childSerializers. The shared INSTANCE and its descriptor are set up once in
 * the static block, and both elements are optional. Decoding collects whichever elements appear
 * and passes a presence mask to the response constructor. Encoding leaves out a version of "1.0"
 * and an empty command list unless the encoder asks for defaults.
 */
package com.welrorix.proto;

import model.AgentCheckInResponse;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

public final class AgentCheckInResponse$$serializer implements GeneratedSerializer {
    public static final AgentCheckInResponse$$serializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        AgentCheckInResponse$$serializer agentCheckInResponseSerializer = new AgentCheckInResponse$$serializer();
        INSTANCE = agentCheckInResponseSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentCheckInResponse", agentCheckInResponseSerializer, 2);
        // Both elements are optional, so an empty object reaches the constructor with mask 0 and
        // both values null.
        pluginDescriptor.addElement("protocolVersion", true);
        pluginDescriptor.addElement("commands", true);
        descriptor = pluginDescriptor;
    }

    private AgentCheckInResponse$$serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        return new KSerializer[]{StringSerializer.INSTANCE, AgentCheckInResponse.childSerializers[1]};
    }

    @Override
    public final AgentCheckInResponse deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        KSerializer[] childSerializers = AgentCheckInResponse.childSerializers;
        boolean reading = true;
        // bit mask of the element indices that were present in the input
        int seenMask = 0;
        List commands = null;
        String protocolVersion = null;
        // Index 0 sets bit 1 and index 1 sets bit 2, so input with only commands yields mask 2. -1
        // ends the loop, and indices other than 0 and 1 throw UnknownFieldException.
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                protocolVersion = compositeDecoder.decodeStringElement(serialDescriptor, 0);
                seenMask |= 1;
            } else {
                if (index != 1) {
                    throw new UnknownFieldException(index);
                }
                commands = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, childSerializers[1], commands);
                seenMask |= 2;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new AgentCheckInResponse(seenMask, protocolVersion, commands);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, AgentCheckInResponse agentCheckInResponse) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        AgentCheckInResponse$Companion companion = AgentCheckInResponse.Companion;
        // With defaults off, a version of "1.0" is not written, while "2.0" would be.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(agentCheckInResponse.protocolVersion, "1.0")) {
            compositeEncoder.encodeStringElement(serialDescriptor, 0, agentCheckInResponse.protocolVersion);
        }
        boolean encodeCommands = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
        List list = EmptyList.INSTANCE;
        // An empty command list equals EmptyList, so it is skipped unless defaults are requested.
        // A list with one or more commands is always written.
        if (encodeCommands || !Intrinsics.areEqual(agentCheckInResponse.commands, list)) {
            compositeEncoder.encodeSerializableElement(serialDescriptor, 1, AgentCheckInResponse.childSerializers[1], agentCheckInResponse.commands);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The response type has no type parameters, so the shared empty array is returned.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped interface method. The cast fails for any value that is not an
        // AgentCheckInResponse.
        serialize(encoder, (AgentCheckInResponse) value);
    }
}
