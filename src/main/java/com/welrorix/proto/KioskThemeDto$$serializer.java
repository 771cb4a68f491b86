/*
 * Converts KioskThemeDto to and from kotlinx.serialization formats. The value is a structure of
 * three optional, nullable String elements: backgroundColor, textColor and iconSize, at indices 0,
 * 1 and 2. A singleton built in the static block owns the descriptor that deserialize and
 * serialize both index into. Decoding tracks which elements appeared in a bit mask passed to the
 * constructor, and encoding skips null elements unless the format asks for defaults.
 */
package com.welrorix.proto;

import com.welrorix.proto.KioskThemeDto;

import kotlin.jvm.internal.Intrinsics;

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

public final class KioskThemeDto$$serializer implements GeneratedSerializer
{
    /**
     * The only instance, handed out by KioskThemeDto$Companion.serializer().
     */
    public static final KioskThemeDto$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final KioskThemeDto$$serializer instance = new KioskThemeDto$$serializer();
        INSTANCE = instance;
        // The element count 3 must match the addElement calls below, and their order sets the
        // indices used everywhere else in this class.
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.KioskThemeDto", instance, 3);
        // true marks each element as optional, so a structure with none of them still decodes,
        // giving null for all three.
        serializer.addElement("backgroundColor", true);
        serializer.addElement("textColor", true);
        serializer.addElement("iconSize", true);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // All three elements share one nullable String serializer, listed in index order, so
        // iconSize travels as a String rather than a number.
        final KSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[] { BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer) };
    }

    @Override
    public final KioskThemeDto deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Stays 1 until decodeElementIndex returns -1, which marks the end of the structure.
        int i = 1;
        // one bit per element that was read
        int n = 0;
        Object element = null;
        Object element2 = null;
        Object element3 = null;
        while (i != 0) {
            // Index 0, 1 or 2 selects the element and -1 ends the loop. Any other index the
            // decoder returns throws UnknownFieldException.
            final int decodeElementIndex = composite.decodeElementIndex(descriptor);
            if (decodeElementIndex == -1) {
                i = 0;
            }
            else if (decodeElementIndex == 0) {
                element = composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, element);
                // The bits are 1, 2 and 4 for indices 0, 1 and 2. For input with only
                // backgroundColor and iconSize, n = 1 | 4 = 5.
                n |= 1;
            }
            else if (decodeElementIndex == 1) {
                element2 = composite.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, element2);
                n |= 2;
            }
            else {
                if (decodeElementIndex != 2) {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                element3 = composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, element3);
                n |= 4;
            }
        }
        composite.endStructure(descriptor);
        // The mask comes first in the constructor call, followed by the three values in index
        // order, cast back from Object.
        return new KioskThemeDto(n, (String)element, (String)element2, (String)element3);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return KioskThemeDto$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final KioskThemeDto kioskThemeDto) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(kioskThemeDto, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);

        // Non-null values are always written. A null is written only when
        // shouldEncodeElementDefault returns true for that index.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || kioskThemeDto.backgroundColor != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, kioskThemeDto.backgroundColor);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || kioskThemeDto.textColor != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, kioskThemeDto.textColor);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || kioskThemeDto.iconSize != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, kioskThemeDto.iconSize);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Casts untyped values, so anything that is not a KioskThemeDto throws ClassCastException.
        serialize(encoder, (KioskThemeDto) value);
    }

    private KioskThemeDto$$serializer() {}
}
