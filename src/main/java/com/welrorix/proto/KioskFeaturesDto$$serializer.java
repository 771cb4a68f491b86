/*
 * Converts KioskFeaturesDto to and from any kotlinx.serialization format. The value is a structure
 * of six optional, nullable Boolean elements: home, recents, notifications, systemInfo, keyguard
 * and lockButtons, at indices 0 to 5. The static block builds one shared instance and its
 * descriptor, and deserialize and serialize both address elements by their index in that
 * descriptor. Decoding takes elements in whatever order the decoder yields them and records each
 * index it sees as a bit in a mask. Encoding writes an element only when it is non-null or when
 * the format asks for defaults.
 */
package com.welrorix.proto;

import com.welrorix.proto.KioskFeaturesDto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

public final class KioskFeaturesDto$$serializer implements GeneratedSerializer {
    /**
     * The only instance, returned by KioskFeaturesDto$Companion.serializer(); the private
     * constructor stops any other from being made.
     */
    public static final KioskFeaturesDto$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        // The descriptor is given this instance, so the instance has to exist before the
        // descriptor is built.
        final KioskFeaturesDto$$serializer instance = new KioskFeaturesDto$$serializer();
        INSTANCE = instance;
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.KioskFeaturesDto", instance, 6);
        // The second argument marks the element as optional, so input may leave it out. The order
        // of these calls fixes the indices 0 to 5 that every other method here relies on.
        serializer.addElement("home", true);
        serializer.addElement("recents", true);
        serializer.addElement("notifications", true);
        serializer.addElement("systemInfo", true);
        serializer.addElement("keyguard", true);
        serializer.addElement("lockButtons", true);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Each element has a nullable Boolean serializer, listed in descriptor index order, so
        // entry k describes element k.
        final KSerializer booleanSerializer = BooleanSerializer.INSTANCE;
        return new KSerializer[] { BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer), BuiltinSerializersKt.getNullable(booleanSerializer) };
    }

    @Override
    public final KioskFeaturesDto deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // Loop flag that stays 1 until the decoder reports the end of the structure.
        int i = 1;
        // one bit per element that was read
        int n = 0;
        // Values are held as Object, and each stays null for any element the input omits or sets
        // to null.
        Object element = null;
        Object element2 = null;
        Object element3 = null;
        Object element4 = null;
        Object element5 = null;
        Object element6 = null;
        while (i != 0) {
            // The decoder may return indices in any order. -1 means no more elements, and any
            // other index outside 0..5 is rejected with UnknownFieldException.
            final int decodeElementIndex = composite.decodeElementIndex(descriptor);
            switch (decodeElementIndex) {
                default: {
                    throw new UnknownFieldException(decodeElementIndex);
                }
                case 5: {
                    // Element k sets bit 1 << k. For input holding only home and keyguard, n ends
                    // as 1 | 16 = 17. A repeated element overwrites the earlier value and sets the
                    // same bit again.
                    element6 = composite.decodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, element6);
                    n |= 32;
                    break;
                }
                case 4: {
                    element5 = composite.decodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, element5);
                    n |= 16;
                    break;
                }
                case 3: {
                    element4 = composite.decodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, element4);
                    n |= 8;
                    break;
                }
                case 2: {
                    element3 = composite.decodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, element3);
                    n |= 4;
                    break;
                }
                case 1: {
                    element2 = composite.decodeNullableSerializableElement(descriptor, 1, BooleanSerializer.INSTANCE, element2);
                    n |= 2;
                    break;
                }
                case 0: {
                    element = composite.decodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, element);
                    n |= 1;
                    break;
                }
                case -1: {
                    i = 0;
                    break;
                }
            }
        }
        composite.endStructure(descriptor);
        // The mask goes to the constructor ahead of the values, because a null value here cannot
        // tell an explicit null from an absent element; only the bit can.
        return new KioskFeaturesDto(n, (Boolean)element, (Boolean)element2, (Boolean)element3, (Boolean)element4, (Boolean)element5, (Boolean)element6);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return com.welrorix.proto.KioskFeaturesDto$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final KioskFeaturesDto kioskFeaturesDto) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(kioskFeaturesDto, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // A feature is written when it is non-null, or when shouldEncodeElementDefault says
        // defaults must be written for index 0. If the format declines, a null feature is left
        // out, and decoding then leaves it null too, so the value survives the round trip.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || kioskFeaturesDto.home != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, BooleanSerializer.INSTANCE, kioskFeaturesDto.home);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || kioskFeaturesDto.recents != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, BooleanSerializer.INSTANCE, kioskFeaturesDto.recents);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || kioskFeaturesDto.notifications != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, BooleanSerializer.INSTANCE, kioskFeaturesDto.notifications);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || kioskFeaturesDto.systemInfo != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, BooleanSerializer.INSTANCE, kioskFeaturesDto.systemInfo);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 4) || kioskFeaturesDto.keyguard != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, BooleanSerializer.INSTANCE, kioskFeaturesDto.keyguard);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 5) || kioskFeaturesDto.lockButtons != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, BooleanSerializer.INSTANCE, kioskFeaturesDto.lockButtons);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // KioskFeaturesDto has no type parameters, so there are no argument serializers to supply.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Entry point for untyped callers. A value that is not a KioskFeaturesDto fails the cast
        // with ClassCastException before anything is written.
        serialize(encoder, (KioskFeaturesDto) value);
    }

    private KioskFeaturesDto$$serializer() {}
}
