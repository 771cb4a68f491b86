/*
 * Converts a ResponseEnvelope<T> to and from any kotlinx.serialization format as a structure of
 * three optional, nullable elements: status and message as strings, and data through a serializer
 * for T given at construction. The public constructor first runs the private one, which builds
 * this instance's descriptor with the elements at indices 0 to 2, and then stores the data
 * serializer. deserialize, serialize and childSerializers all address elements by those same
 * indices, so the addElement order, the decode branches and the array order must change together.
 * Decoding records which elements appeared in a bit mask and hands it to the envelope's
 * constructor.
 */
package com.welrorix.core.net;

import api.ResponseEnvelope;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ResponseEnvelope$$serializer<T> implements GeneratedSerializer {
    private final SerialDescriptor descriptor;

    /**
     * Serializer for the data element's type T. It is null only while the private constructor
     * runs, and that constructor is called only as the first step of the public one.
     */
    private KSerializer typeSerial0;

    private ResponseEnvelope$$serializer() {
        // The descriptor is built per instance rather than shared, because each instance can serve
        // a different T. Every element is added as optional, so the input may leave out any of
        // them.
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.net.ResponseEnvelope", this, 3);
        pluginDescriptor.addElement("status", true);
        pluginDescriptor.addElement("message", true);
        pluginDescriptor.addElement("data", true);
        descriptor = pluginDescriptor;
    }

    public ResponseEnvelope$$serializer(KSerializer typeSerial0) {
        this();
        this.typeSerial0 = typeSerial0;
    }

    private final KSerializer getTypeSerial0() {
        return typeSerial0;
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Entries follow descriptor indices 0 to 2. All three are nullable, matching deserialize,
        // which accepts null for each element.
        return new KSerializer[]{BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(typeSerial0)};
    }

    @Override
    public final ResponseEnvelope<T> deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        String status = null;
        String message = null;
        boolean reading = true;
        // bit mask of the element indices that were present in the input
        int seenMask = 0;
        T data = null;
        // Reads elements in whatever order the decoder yields them until it returns -1, the
        // library's end-of-structure marker. An index outside 0 to 2 raises UnknownFieldException.
        // For input holding only status and data, the mask ends as 1 | 4 = 5 and message stays
        // null.
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                status = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, status);
                seenMask |= 1;
            } else if (index == 1) {
                message = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, message);
                seenMask |= 2;
            } else {
                if (index != 2) {
                    throw new UnknownFieldException(index);
                }
                data = (T) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 2, typeSerial0, data);
                seenMask |= 4;
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        // Absent elements arrive here as null. The mask is what tells an omitted element apart
        // from one that was explicitly decoded as null.
        return new ResponseEnvelope<>(seenMask, status, message, data);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    public final void serialize(Encoder encoder, ResponseEnvelope<T> responseEnvelope) {
        SerialDescriptor serialDescriptor = this.descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        KSerializer typeSerial0 = this.typeSerial0;
        int flags = ResponseEnvelope.flags;
        // Each element is written when the encoder asks for defaults to be written or when its
        // value is non-null. With defaults off, an envelope with only data set writes just element
        // 2.
        boolean encodeStatus = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0);
        String status = responseEnvelope.status;
        if (encodeStatus || status != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 0, StringSerializer.INSTANCE, status);
        }
        boolean encodeMessage = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1);
        String message = responseEnvelope.message;
        if (encodeMessage || message != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 1, StringSerializer.INSTANCE, message);
        }
        boolean encodeData = compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2);
        Object data = responseEnvelope.data;
        if (encodeData || data != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 2, typeSerial0, data);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped interface method. A value that is not a ResponseEnvelope fails
        // the cast with ClassCastException.
        serialize(encoder, (ResponseEnvelope<T>) value);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // Exposes the data serializer as the serializer for the type parameter T.
        return new KSerializer[]{this.typeSerial0};
    }
}
