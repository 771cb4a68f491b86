/*
 * Converts LocationDto to and from kotlinx.serialization formats as a structure of five elements.
 * These are required Doubles lat and lon, an optional nullable Float accuracyM, an optional
 * nullable String provider, and a required Long capturedAt. The static block creates the singleton
 * and the descriptor that deserialize and serialize use to address elements by index. Decoding
 * records each element it reads as a bit and passes that mask, with the values, to the
 * constructor. Encoding always writes the three required elements and writes the two optional ones
 * only when they are non-null or the format wants defaults.
 */
package com.welrorix.proto;

import com.welrorix.proto.LocationDto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

public final class LocationDto$$serializer implements GeneratedSerializer {
    public static final LocationDto$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final LocationDto$$serializer instance = new LocationDto$$serializer();
        INSTANCE = instance;
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.LocationDto", instance, 5);
        // false marks lat as required. lon and capturedAt are required in the same way, while
        // accuracyM and provider are optional.
        serializer.addElement("lat", false);
        serializer.addElement("lon", false);
        serializer.addElement("accuracyM", true);
        serializer.addElement("provider", true);
        serializer.addElement("capturedAt", false);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // Only indices 2 and 3 are wrapped as nullable; the required elements use non-null
        // primitive serializers.
        final KSerializer nullable = BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE);
        final KSerializer nullable2 = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
        final DoubleSerializer instance = DoubleSerializer.INSTANCE;
        // The order is Double at 0 and 1, then the two nullable serializers, then Long at 4,
        // matching the descriptor.
        return new KSerializer[] { instance, instance, nullable, nullable2, LongSerializer.INSTANCE };
    }

    @Override
    public final LocationDto deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        int i = 1;
        // one bit per element that was read
        int n = 0;
        // The primitives start at 0.0 and 0L, so a required element missing from the input reaches
        // the constructor as zero. Only its clear bit in n tells it apart from a real zero.
        double decodeDoubleElement = 0.0;
        double decodeDoubleElement2 = 0.0;
        Object element = null;
        Object element2 = null;
        long decodeLongElement = 0L;
        while (i != 0) {
            final int decodeElementIndex = composite.decodeElementIndex(descriptor);
            // The nested checks test -1 first and then indices 0 to 4 in turn. Any index past 4
            // throws UnknownFieldException.
            if (decodeElementIndex != -1) {
                if (decodeElementIndex != 0) {
                    if (decodeElementIndex != 1) {
                        if (decodeElementIndex != 2) {
                            if (decodeElementIndex != 3) {
                                if (decodeElementIndex != 4) {
                                    throw new UnknownFieldException(decodeElementIndex);
                                }
                                // capturedAt is read as a primitive long and sets bit 16. With
                                // only lat, lon and capturedAt present, n = 1 | 2 | 16 = 19, and
                                // bits 4 and 8 stay clear for the optional elements.
                                decodeLongElement = composite.decodeLongElement(descriptor, 4);
                                n |= 16;
                            }
                            else {
                                element2 = composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, element2);
                                n |= 8;
                            }
                        }
                        else {
                            // accuracyM goes through the nullable Float serializer, so an explicit
                            // null stays null; it sets bit 4.
                            element = composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, element);
                            n |= 4;
                        }
                    }
                    else {
                        decodeDoubleElement2 = composite.decodeDoubleElement(descriptor, 1);
                        n |= 2;
                    }
                }
                else {
                    decodeDoubleElement = composite.decodeDoubleElement(descriptor, 0);
                    n |= 1;
                }
            }
            else {
                i = 0;
            }
        }
        composite.endStructure(descriptor);
        // The two nullable values are cast back from Object, while the doubles and the long are
        // passed as primitives.
        return new LocationDto(n, decodeDoubleElement, decodeDoubleElement2, (Float)element, (String)element2, decodeLongElement);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return com.welrorix.proto.LocationDto$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final LocationDto locationDto) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(locationDto, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // lat and lon are written unconditionally, with no default check, because they are
        // required.
        composite.encodeDoubleElement(descriptor, 0, locationDto.lat);
        composite.encodeDoubleElement(descriptor, 1, locationDto.lon);
        // accuracyM and provider are left out when null unless the format asks for defaults.
        if (composite.shouldEncodeElementDefault(descriptor, 2) || locationDto.accuracyM != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, locationDto.accuracyM);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || locationDto.provider != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, locationDto.provider);
        }
        // capturedAt is always written, last, keeping the elements in index order 0 to 4.
        composite.encodeLongElement(descriptor, 4, locationDto.capturedAt);
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Cast bridge for untyped callers; values that are not a LocationDto throw
        // ClassCastException.
        serialize(encoder, (LocationDto) value);
    }

    private LocationDto$$serializer() {}
}
