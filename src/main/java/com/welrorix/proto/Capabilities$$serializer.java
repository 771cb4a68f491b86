/*
 * Converts Capabilities objects to and from a kotlinx.serialization structure of five optional
 * elements: three lists and two nested capability objects. The static descriptor fixes the element
 * names and the indices 0 to 4. Deserialize and serialize both address elements by those indices,
 * so the descriptor, the switch cases and the encode calls must stay in the same order. The three
 * list serializers come from the shared Capabilities.childSerializers array, while the two nested
 * objects use their own generated serializers. Reading collects whatever elements arrive and hands
 * a presence mask to the constructor; writing leaves out elements that still equal their defaults.
 */
package com.welrorix.proto;

import kotlinx.serialization.encoding.CompositeEncoder;

import java.util.List;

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

import welrorix.agent.Capabilities;
import welrorix.agent.OemCapability;
import welrorix.agent.RemoteControlCapability;

public final class Capabilities$$serializer implements GeneratedSerializer<Capabilities> {

    /**
     * The static block below passes this instance to the descriptor, so it must be set first; Java
     * runs static initialisers in textual order, which keeps this field ahead of the block.
     */
    public static final Capabilities$$serializer INSTANCE = new Capabilities$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        // Each of the five elements is added with true, which marks it optional, so input may
        // leave out any of them.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.Capabilities", INSTANCE, 5);
        generatedDescriptor.addElement("policy", true);
        generatedDescriptor.addElement("appManagement", true);
        generatedDescriptor.addElement("device", true);
        generatedDescriptor.addElement("remoteControl", true);
        generatedDescriptor.addElement("oem", true);
        descriptor = generatedDescriptor;
    }

    private Capabilities$$serializer() {}

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }


    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] typeArgs = Capabilities.childSerializers;
        KSerializer[] result = new KSerializer[5];
        result[0] = typeArgs[0];
        result[1] = typeArgs[1];
        result[2] = typeArgs[2];
        result[3] = RemoteControlCapability$$serializer.INSTANCE;
        result[4] = OemCapability$$serializer.INSTANCE;

        return result;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final Capabilities deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // The same shared array serves elements 0 to 2, so reading and writing agree on how each
        // list's items are handled.
        KSerializer[] serializers = Capabilities.childSerializers;
        // bit n is set once element n has been read
        int mask = 0;
        List policy = null;
        List appManagement = null;
        List device = null;
        RemoteControlCapability remoteControl = null;
        OemCapability oem = null;
        boolean stop = false;
        while (!stop) {
            // Elements may arrive in any order and any of them may be missing. The loop runs until
            // the decoder returns -1 for the end of the structure, and an index outside 0 to 4
            // throws UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    // The value read so far is passed back as the previous value, so a format that
                    // repeats an element can build on it.
                    policy = (List) composite.decodeSerializableElement(descriptor, 0, serializers[0], policy);
                    mask |= 1;
                    break;
                case 1:
                    appManagement = (List) composite.decodeSerializableElement(descriptor, 1, serializers[1], appManagement);
                    mask |= 2;
                    break;
                case 2:
                    device = (List) composite.decodeSerializableElement(descriptor, 2, serializers[2], device);
                    mask |= 4;
                    break;
                case 3:
                    remoteControl = (RemoteControlCapability) composite.decodeSerializableElement(descriptor, 3, RemoteControlCapability$$serializer.INSTANCE, remoteControl);
                    mask |= 8;
                    break;
                case 4:
                    oem = (OemCapability) composite.decodeSerializableElement(descriptor, 4, OemCapability$$serializer.INSTANCE, oem);
                    mask |= 16;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // Elements never seen stay null with their bit clear. For example, input holding only
        // policy and oem gives mask 1 | 16 = 17, which lets the constructor tell a missing element
        // apart from one that was read.
        return new Capabilities(mask, policy, appManagement, device, remoteControl, oem);
    }

        

    @Override
    public final void serialize(Encoder encoder, Capabilities value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        Capabilities$Companion capabilitiesCompanion = Capabilities.Companion;
        // elements equal to their defaults are written only when the format asks for defaults
        boolean shouldEncode = composite.shouldEncodeElementDefault(descriptor, 0);
        // The empty list is the default for the three list elements. The check uses List equals,
        // so a list with no elements counts as the default and is skipped unless defaults are
        // requested.
        EmptyList listOf = EmptyList.INSTANCE;
        KSerializer[] serializers = Capabilities.childSerializers;
        
        List list = value.policy;
        if (shouldEncode || !Intrinsics.areEqual(list, listOf)) {
            composite.encodeSerializableElement(descriptor, 0, serializers[0], list);
        }
        boolean shouldEncode2 = composite.shouldEncodeElementDefault(descriptor, 1);
        
        List appManagement = value.appManagement;
        if (shouldEncode2 || !Intrinsics.areEqual(appManagement, listOf)) {
            composite.encodeSerializableElement(descriptor, 1, serializers[1], appManagement);
        }
        boolean shouldEncode3 = composite.shouldEncodeElementDefault(descriptor, 2);
        List device = value.device;
        if (shouldEncode3 || !Intrinsics.areEqual(device, listOf)) {
            composite.encodeSerializableElement(descriptor, 2, serializers[2], device);
        }
        boolean shouldEncode4 = composite.shouldEncodeElementDefault(descriptor, 3);
        
        RemoteControlCapability remoteControlValue = value.remoteControl;
        // The default here is a freshly built RemoteControlCapability, so skipping depends on that
        // class's equals. A null field never equals it and is always passed to the encoder.
        if (shouldEncode4 || !Intrinsics.areEqual(remoteControlValue, new RemoteControlCapability())) {
            composite.encodeSerializableElement(descriptor, 3, RemoteControlCapability$$serializer.INSTANCE, remoteControlValue);
        }
        boolean shouldEncode5 = composite.shouldEncodeElementDefault(descriptor, 4);
        
        OemCapability oem = value.oem;
        // Same rule as element 3, compared against a new OemCapability.
        if (shouldEncode5 || !Intrinsics.areEqual(oem, new OemCapability())) {
            composite.encodeSerializableElement(descriptor, 4, OemCapability$$serializer.INSTANCE, oem);
        }
        composite.endStructure(descriptor);
    }
}
