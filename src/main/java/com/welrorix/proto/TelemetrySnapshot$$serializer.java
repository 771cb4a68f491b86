/*
 * Converts a telemetry snapshot to and from kotlinx.serialization formats as a structure of two
 * optional, nullable elements: a location fix and identity info, each handled by that type's own
 * serializer. The static block creates INSTANCE before the descriptor, which refers to it, and
 * every method uses that one descriptor. Decoding loops over element indexes, records as bits
 * which ones it read, and passes them to the snapshot's constructor. Encoding writes each element
 * unless it is null and the format skips defaults.
 */
package com.welrorix.proto;

import model.IdentityInfo;
import model.TelemetrySnapshot;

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

/**
 * Converts TelemetrySnapshot: a location (0) and the identities (1), both optional and nullable.
 */
public final class TelemetrySnapshot$$serializer implements GeneratedSerializer {
    public static final TelemetrySnapshot$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        final TelemetrySnapshot$$serializer instance = new TelemetrySnapshot$$serializer();
        INSTANCE = instance;
        // The element count 2 must agree with the two addElement calls, whose order fixes indexes
        // 0 and 1.
        final PluginGeneratedSerialDescriptor serializer = new PluginGeneratedSerialDescriptor("com.welrorix.proto.TelemetrySnapshot", instance, 2);
        // true marks the element optional, so input may leave it out.
        serializer.addElement("location", true);
        serializer.addElement("identity", true);
        descriptor = serializer;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // getNullable wraps each element serializer so that an explicit null can be encoded and
        // decoded; the array order must match the element indexes.
        return new KSerializer[] { BuiltinSerializersKt.getNullable(LocationDto$$serializer.INSTANCE), BuiltinSerializersKt.getNullable(IdentityInfo$$serializer.INSTANCE) };
    }

    @Override
    public final TelemetrySnapshot deserialize(final Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeDecoder composite = decoder.beginStructure(descriptor);
        // one bit per element that was read
        int n = 0;
        Object location = null;
        Object identity = null;
        boolean reading = true;
        while (reading) {
            final int index = composite.decodeElementIndex(descriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                // The earlier value is passed in as the previous one, so when a key repeats,
                // decoding starts from it and the last value read wins.
                location = composite.decodeNullableSerializableElement(descriptor, 0, LocationDto$$serializer.INSTANCE, location);
                n |= 1;
            } else if (index == 1) {
                identity = composite.decodeNullableSerializableElement(descriptor, 1, IdentityInfo$$serializer.INSTANCE, identity);
                n |= 2;
            } else {
                // Only indexes 0 and 1 are known; any other index aborts decoding.
                throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // Elements absent from the input stay null with their bit clear. For example, if only
        // identity is present, n is 2 and location is null.
        return new TelemetrySnapshot(n, (LocationDto) location, (IdentityInfo) identity);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return TelemetrySnapshot$$serializer.descriptor;
    }

    public final void serialize(final Encoder encoder, final TelemetrySnapshot value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        final SerialDescriptor descriptor = this.getDescriptor();
        final CompositeEncoder composite = encoder.beginStructure(descriptor);
        // A null element is left out unless defaults are requested.
        if (composite.shouldEncodeElementDefault(descriptor, 0) || value.location != null) {
            composite.encodeNullableSerializableElement(descriptor, 0, LocationDto$$serializer.INSTANCE, value.location);
        }
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.identity != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, IdentityInfo$$serializer.INSTANCE, value.identity);
        }
        composite.endStructure(descriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(final Encoder encoder, final Object value) {
        // Untyped bridge; a value of any other type fails the cast with ClassCastException.
        serialize(encoder, (TelemetrySnapshot) value);
    }

    private TelemetrySnapshot$$serializer() {}
}
