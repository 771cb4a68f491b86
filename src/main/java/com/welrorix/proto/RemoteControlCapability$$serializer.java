/*
 * Converts RemoteControlCapability to and from kotlinx.serialization formats as four optional
 * elements. These are a String tier, the booleans screenCapture and inputInjection, and a
 * transport list whose serializer comes from RemoteControlCapability.childSerializers. The
 * singleton and its descriptor are built once in the static block and shared by deserialize and
 * serialize. Decoding records each element read as a bit in a mask passed to the constructor.
 * Encoding leaves out tier when it is "none", either boolean when false, and transport when it is
 * empty, unless the format asks for defaults.
 */
package com.welrorix.proto;

import welrorix.agent.RemoteControlCapability;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class RemoteControlCapability$$serializer implements GeneratedSerializer {
    public static final RemoteControlCapability$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final RemoteControlCapability$$serializer instance = new RemoteControlCapability$$serializer();
        INSTANCE = instance;
        // The four addElement calls below fix the indices 0 to 3, and all four elements are
        // optional.
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.RemoteControlCapability", instance, 4);
        serializer.addElement("tier", true);
        serializer.addElement("screenCapture", true);
        serializer.addElement("inputInjection", true);
        serializer.addElement("transport", true);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Only index 3 is taken from the class's own childSerializers array. Both reading and
        // writing use that same entry for transport, so the two directions stay in step.
        final KSerializer[] childSerializers = RemoteControlCapability.childSerializers;
        return new KSerializer[] { StringSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, childSerializers[3] };
    }

    @Override
    public final RemoteControlCapability deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Fetched once before the loop so that every transport read uses the same serializer.
        final KSerializer[] childSerializers = RemoteControlCapability.childSerializers;
        int i = 1;
        // one bit per element that was read
        int n = 0;
        Object decodeStringElement = null;
        // Holds transport as Object, and stays null if the input has no transport element.
        Object decodeSerializableElement = null;
        // The names are crossed: decodeBooleanElement holds index 2 (inputInjection) and
        // decodeBooleanElement2 holds index 1 (screenCapture).
        boolean decodeBooleanElement = false;
        boolean decodeBooleanElement2 = false;
        while (i != 0) {
            final int decodeElementIndex = composite.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                throw new UnknownFieldException(decodeElementIndex);
                            }
                            // Bit 8 marks transport as read, so input with only tier and transport
                            // gives n = 1 | 8 = 9.
                            decodeSerializableElement = composite.decodeSerializableElement(descriptor, 3, childSerializers[3], decodeSerializableElement);
                            n |= 8;
                        }
                        else {
                            decodeBooleanElement = composite.decodeBooleanElement(descriptor, 2);
                            n |= 4;
                        }
                    }
                    else {
                        decodeBooleanElement2 = composite.decodeBooleanElement(descriptor, 1);
                        n |= 2;
                    }
                }
                else {
                    decodeStringElement = composite.decodeStringElement(descriptor, 0);
                    n |= 1;
                }
            }
            else {
                i = 0;
            }
        }
        composite.endStructure(descriptor);
        // The arguments follow index order: mask, tier, screenCapture from decodeBooleanElement2,
        // inputInjection from decodeBooleanElement, then the list cast to List.
        return new RemoteControlCapability(n, (String)decodeStringElement, decodeBooleanElement2, decodeBooleanElement, (List)decodeSerializableElement);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return RemoteControlCapability$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final RemoteControlCapability remoteControlCapability) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(remoteControlCapability, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        final RemoteControlCapability$Companion companion = RemoteControlCapability.Companion;
        // tier is written unless it equals "none", compared with Intrinsics.areEqual.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(remoteControlCapability.tier, "none")) {
            composite.encodeStringElement(descriptor, 0, remoteControlCapability.tier);
        }
        // Each flag is written only when true, unless defaults are requested, and a dropped flag
        // decodes back as false.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || remoteControlCapability.screenCapture) {
            composite.encodeBooleanElement(descriptor, 1, remoteControlCapability.screenCapture);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || remoteControlCapability.inputInjection) {
            composite.encodeBooleanElement(descriptor, 2, remoteControlCapability.inputInjection);
        }
        // List equality compares contents, so any empty transport list counts as the default and
        // is skipped, not only EmptyList.INSTANCE.
        if (composite.shouldEncodeElementDefault(descriptor, 3) || !Intrinsics.areEqual(remoteControlCapability.transport, EmptyList.INSTANCE)) {
            final KSerializer serializer = RemoteControlCapability.childSerializers[3];
            composite.encodeSerializableElement(descriptor, 3, serializer, remoteControlCapability.transport);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Cast bridge; values that are not a RemoteControlCapability throw ClassCastException.
        serialize(encoder, (RemoteControlCapability) value);
    }

    private RemoteControlCapability$$serializer() {}
}
