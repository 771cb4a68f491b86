/*
 * Converts OemCapability to and from kotlinx.serialization formats as two optional elements: a
 * String vendor and a boolean knox. The serializer is paired with the class imported from
 * welrorix.agent, while its descriptor carries a com.welrorix.proto serial name. Decoding records
 * the elements it reads in a bit mask. Encoding leaves out vendor when it equals "generic" and
 * knox when it is false, unless the format asks for defaults.
 */
package com.welrorix.proto;

import welrorix.agent.OemCapability;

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

public final class OemCapability$$serializer implements GeneratedSerializer
{
    public static final OemCapability$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final OemCapability$$serializer instance = new OemCapability$$serializer();
        INSTANCE = instance;
        // Formats see the serial name given here, which is independent of the class's own package.
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.OemCapability", instance, 2);
        serializer.addElement("vendor", true);
        serializer.addElement("knox", true);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        final StringSerializer instance = StringSerializer.INSTANCE;
        // Plain, non-nullable serializers are used: String at index 0 and Boolean at index 1.
        return new KSerializer[] { instance, BooleanSerializer.INSTANCE };
    }

    @Override
    public final OemCapability deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        int i = 1;
        // vendor stays null if the input omits it, and knox below stays false.
        Object decodeStringElement = null;
        // one bit per element that was read
        int n = 0;
        boolean decodeBooleanElement = false;
        while (i != 0) {
            final int decodeElementIndex = composite.decodeElementIndex(descriptor);
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    // knox at index 1 sets bit 2, and vendor at index 0 sets bit 1, so input
                    // holding only knox gives n = 2.
                    decodeBooleanElement = composite.decodeBooleanElement(descriptor, 1);
                    n |= 2;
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
        // The argument order here is vendor, then mask, then knox, unlike the mask-first calls for
        // the DTO classes.
        return new OemCapability((String)decodeStringElement, n, decodeBooleanElement);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return OemCapability$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final OemCapability oemCapability) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(oemCapability, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // vendor is skipped when it equals "generic", compared with Intrinsics.areEqual; any other
        // vendor string is written.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || !Intrinsics.areEqual(oemCapability.vendor, "generic")) {
            composite.encodeStringElement(descriptor, 0, oemCapability.vendor);
        }
        // knox is written only when true, unless defaults are requested. A dropped false decodes
        // back as false.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || oemCapability.knox) {
            composite.encodeBooleanElement(descriptor, 1, oemCapability.knox);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Cast bridge; values that are not an OemCapability throw ClassCastException.
        serialize(encoder, (OemCapability) value);
    }

    private OemCapability$$serializer() {}
}
