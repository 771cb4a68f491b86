/*
 * Converts Payload to and from kotlinx.serialization formats as a structure of two elements: a
 * required string pairingCode at index 0 and a nullable, optional string familyApiUrl at index 1.
 * Decoding records which elements arrived in a bit mask that goes to the Payload constructor with
 * the values. Encoding always writes pairingCode, but writes familyApiUrl only when it is non-null
 * or the format asks for defaults.
 */
package com.welrorix.agent.kids;

import app.kids.Payload;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/** kotlinx.serialization plugin-generated serializer for [Payload]. */
public final class KidsPairHandler$Payload$$serializer implements GeneratedSerializer {
    public static final KidsPairHandler$Payload$$serializer INSTANCE = new KidsPairHandler$Payload$$serializer();
    private static final SerialDescriptor descriptor;

    static {
        // The 2 is the element count, and the order of the addElement calls gives the indices 0
        // and 1 that the decode and encode steps use.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.agent.kids.KidsPairHandler.Payload", INSTANCE, 2);
        pluginDescriptor.addElement("pairingCode", false);
        // True marks the element optional, so input may leave it out without failing.
        pluginDescriptor.addElement("familyApiUrl", true);
        descriptor = pluginDescriptor;
    }

    private KidsPairHandler$Payload$$serializer() {}

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // The order matches the element indices, and the nullable wrapper lets familyApiUrl hold
        // null.
        return new KSerializer[] { stringSerializer, BuiltinSerializersKt.getNullable(stringSerializer) };
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Payload deserialize(Decoder decoder) {
        SerialDescriptor desc = descriptor;
        CompositeDecoder composite = decoder.beginStructure(desc);
        int seen = 0;
        String familyApiUrl = null;
        String pairingCode = null;
        boolean reading = true;
        while (reading) {
            // -1 is CompositeDecoder.DECODE_DONE, which ends the loop once no elements are left.
            int index = composite.decodeElementIndex(desc);
            if (index != -1) {
                if (index == 0) {
                    pairingCode = composite.decodeStringElement(desc, 0);
                    // Bit value 1 marks pairingCode and bit value 2 marks familyApiUrl. For
                    // example, input holding only pairingCode leaves seen at 1, and input holding
                    // both gives 3.
                    seen |= 1;
                } else if (index != 1) {
                    // An index outside 0 and 1 rejects the input rather than skipping the element.
                    throw new UnknownFieldException(index);
                } else {
                    // The current value is passed in as the previous value for the decoder to use
                    // when an element repeats.
                    familyApiUrl = (String) composite.decodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, familyApiUrl);
                    seen |= 2;
                }
            } else {
                reading = false;
            }
        }
        composite.endStructure(desc);
        return new Payload(pairingCode, familyApiUrl, seen);
    }

    public final void serialize(Encoder encoder, Payload value) {
        SerialDescriptor desc = descriptor;
        CompositeEncoder composite = encoder.beginStructure(desc);
        composite.encodeStringElement(desc, 0, value.pairingCode);
        // For example, with familyApiUrl null and defaults not requested, the element is left out
        // entirely.
        boolean encodeDefaults = composite.shouldEncodeElementDefault(desc, 1);
        if (encodeDefaults || value.familyApiUrl != null) {
            composite.encodeNullableSerializableElement(desc, 1, StringSerializer.INSTANCE, value.familyApiUrl);
        }
        composite.endStructure(desc);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped serializer interface, and a value that is not a Payload throws
        // ClassCastException.
        serialize(encoder, (Payload) value);
    }
}
