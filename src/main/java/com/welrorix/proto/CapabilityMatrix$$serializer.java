/*
 * Converts CapabilityMatrix objects to and from a kotlinx.serialization structure of four
 * elements: a protocol version string, then the agent, device and capabilities objects, each
 * handled by its own generated serializer. Only protocolVersion is optional. The other three are
 * marked required in the descriptor and are written on every call. Deserialize gathers elements in
 * whatever order the format yields them and passes a presence mask to the constructor, while
 * serialize writes them in index order.
 */
package com.welrorix.proto;

import kotlinx.serialization.encoding.CompositeEncoder;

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

import welrorix.agent.AgentInfo;
import welrorix.agent.Capabilities;
import welrorix.agent.CapabilityMatrix;
import model.DeviceInfo;

public final class CapabilityMatrix$$serializer implements GeneratedSerializer<CapabilityMatrix> {

    public static final CapabilityMatrix$$serializer INSTANCE = new CapabilityMatrix$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        // The indices set here must match the switch in deserialize and the encode calls in
        // serialize; false marks agent, device and capabilities as required.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.CapabilityMatrix", INSTANCE, 4);
        generatedDescriptor.addElement("protocolVersion", true);
        generatedDescriptor.addElement("agent", false);
        generatedDescriptor.addElement("device", false);
        generatedDescriptor.addElement("capabilities", false);
        descriptor = generatedDescriptor;
    }

    private CapabilityMatrix$$serializer() {}

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final CapabilityMatrix deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        AgentInfo agent = null;
        String protocolVersion = null;
        
        DeviceInfo device = null;
        Capabilities capabilities = null;
        // bit n is set once element n has been read
        int mask = 0;
        boolean stop = false;
        while (!stop) {
            // Reading stops at -1, the decoder's end marker; an index above 3 throws
            // UnknownFieldException instead of being skipped.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    protocolVersion = composite.decodeStringElement(descriptor, 0);
                    mask |= 1;
                    break;
                case 1:
                    agent = (AgentInfo) composite.decodeSerializableElement(descriptor, 1, AgentInfo$$serializer.INSTANCE, agent);
                    mask |= 2;
                    break;
                case 2:
                    device = (DeviceInfo) composite.decodeSerializableElement(descriptor, 2, DeviceInfo$$serializer.INSTANCE, device);
                    mask |= 4;
                    break;
                case 3:
                    // The nested capabilities element reuses Capabilities$$serializer, so its five
                    // optional elements follow the default rules of that class.
                    capabilities = (Capabilities) composite.decodeSerializableElement(descriptor, 3, Capabilities$$serializer.INSTANCE, capabilities);
                    mask |= 8;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        
        // For example, input carrying agent, device and capabilities but no protocolVersion gives
        // mask 2 | 4 | 8 = 14, leaving bit 0 clear so the constructor can see the version was
        // absent.
        return new CapabilityMatrix(mask, protocolVersion, agent, device, capabilities);
    }


    @Override
    public final void serialize(Encoder encoder, CapabilityMatrix value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        
        boolean shouldEncode = composite.shouldEncodeElementDefault(descriptor, 0);
        
        String protocolVersion = value.protocolVersion;
        // "1.0" is treated as the version default. With a format that does not ask for defaults, a
        // version of "1.0" is left out and "2.0" is written.
        Object defaultVersion = "1.0";
        if (shouldEncode || !Intrinsics.areEqual(protocolVersion, defaultVersion)) {
            composite.encodeStringElement(descriptor, 0, value.protocolVersion);
        }
        
        // The required elements have no default check and are written on every call, in index
        // order.
        composite.encodeSerializableElement(descriptor, 1, AgentInfo$$serializer.INSTANCE, value.agent);
        composite.encodeSerializableElement(descriptor, 2, DeviceInfo$$serializer.INSTANCE, value.device);
        composite.encodeSerializableElement(descriptor, 3, Capabilities$$serializer.INSTANCE, value.capabilities);
        composite.endStructure(descriptor);
    }

        
    
    @Override
    public final KSerializer[] childSerializers() {
        // Element serializers are listed by index and match those used in deserialize and
        // serialize; none is wrapped with getNullable.
        return new KSerializer[]{StringSerializer.INSTANCE, AgentInfo$$serializer.INSTANCE, DeviceInfo$$serializer.INSTANCE, Capabilities$$serializer.INSTANCE};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }
}
