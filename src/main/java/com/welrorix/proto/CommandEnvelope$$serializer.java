/*
 * Converts CommandEnvelope objects to and from a kotlinx.serialization structure of seven
 * elements: version, command id, issue time, time to live, type, required capability and a JSON
 * object payload. commandId, issuedAt and type are required strings and are written on every call.
 * protocolVersion is left out when it equals "1.0", and ttlSeconds, requiresCapability and payload
 * are nullable and left out when null, unless the format asks for defaults. Deserialize fills
 * locals in whatever order elements arrive and passes them, with a presence mask, to the
 * constructor. Every read and write addresses elements by the index that the descriptor's element
 * order fixes.
 */
package com.welrorix.proto;

import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonObjectSerializer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import welrorix.agent.CommandEnvelope;

public final class CommandEnvelope$$serializer implements GeneratedSerializer<CommandEnvelope> {
    public static final CommandEnvelope$$serializer INSTANCE = new CommandEnvelope$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        // true marks the four optional elements and false the three that input must carry.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.CommandEnvelope", INSTANCE, 7);
        generatedDescriptor.addElement("protocolVersion", true);
        generatedDescriptor.addElement("commandId", false);
        generatedDescriptor.addElement("issuedAt", false);
        generatedDescriptor.addElement("ttlSeconds", true);
        generatedDescriptor.addElement("type", false);
        generatedDescriptor.addElement("requiresCapability", true);
        generatedDescriptor.addElement("payload", true);
        descriptor = generatedDescriptor;
    }

    private CommandEnvelope$$serializer() {}

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }


    /**
     * The three nullable elements are wrapped with getNullable here. The decode and encode paths
     * mirror this by using the nullable element calls with the plain serializers.
     */
    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer[] pair = new KSerializer[7];
        pair[0] = stringSerializer;
        pair[1] = stringSerializer;
        pair[2] = stringSerializer;
        pair[3] = BuiltinSerializersKt.getNullable(IntSerializer.INSTANCE);
        pair[4] = stringSerializer;
        pair[5] = BuiltinSerializersKt.getNullable(stringSerializer);
        // JsonObjectSerializer needs the Json format's own encoder and decoder, so a non-null
        // payload can only be read or written through Json.
        pair[6] = BuiltinSerializersKt.getNullable(JsonObjectSerializer.INSTANCE);
        return pair;
    }


    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final CommandEnvelope deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        Integer ttlSeconds = null;
        String type = null;
        String protocolVersion = null;
        String requiresCapability = null;
        JsonObject payload = null;
        boolean stop = false;
        // bit n is set once element n has been read
        int mask = 0;
        String issuedAt = null;
        String commandId = null;
        
        while (!stop) {
            // The loop ends on -1, and any index past 6 throws UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    mask |= 1;
                    // Here the bit is set before the read; if the read throws, deserialize exits
                    // anyway, so this order does not change the result.
                    protocolVersion = composite.decodeStringElement(descriptor, 0);
                    break;
                case 1:
                    commandId = composite.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    mask |= 4;
                    issuedAt = composite.decodeStringElement(descriptor, 2);
                    break;
                case 3:
                    // The nullable call lets an explicit null in the input come back as null
                    // rather than fail inside IntSerializer.
                    ttlSeconds = (Integer) composite.decodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, ttlSeconds);
                    mask |= 8;
                    break;
                case 4:
                    mask |= 16;
                    type = composite.decodeStringElement(descriptor, 4);
                    break;
                case 5:
                    requiresCapability = (String) composite.decodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, requiresCapability);
                    mask |= 32;
                    break;
                case 6:
                    payload = (JsonObject) composite.decodeNullableSerializableElement(descriptor, 6, JsonObjectSerializer.INSTANCE, payload);
                    mask |= 64;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);
        // For example, an envelope with only commandId, issuedAt and type gives mask 2 | 4 | 16 =
        // 22, and one with all seven elements gives 127.
        return new CommandEnvelope(mask, protocolVersion, commandId, issuedAt, ttlSeconds, type, requiresCapability, payload);
    }

    @Override
    public final void serialize(Encoder encoder, CommandEnvelope value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = getDescriptor();
        kotlinx.serialization.encoding.CompositeEncoder composite = encoder.beginStructure(descriptor);


        boolean shouldEncode = composite.shouldEncodeElementDefault(descriptor, 0);

        String protocolVersion = value.protocolVersion;
        // Unless the format asks for defaults, a version equal to "1.0" is not written, while any
        // other string is.
        Object defaultVersion = "1.0";
        if (shouldEncode || !Intrinsics.areEqual(protocolVersion, defaultVersion)) {
            composite.encodeStringElement(descriptor, 0, value.protocolVersion);
        }


        // The required strings are written on every call, with no default check.
        composite.encodeStringElement(descriptor, 1, value.commandId);
        composite.encodeStringElement(descriptor, 2, value.issuedAt);

        boolean shouldEncode2 = composite.shouldEncodeElementDefault(descriptor, 3);
        Integer ttlSeconds = value.ttlSeconds;

        // Only null counts as the default here, so a ttlSeconds of 0 is non-null and is still
        // written.
        if (shouldEncode2 || ttlSeconds != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, IntSerializer.INSTANCE, ttlSeconds);
        }

        composite.encodeStringElement(descriptor, 4, value.type);
        boolean shouldEncode3 = composite.shouldEncodeElementDefault(descriptor, 5);
        String requiresCapability = value.requiresCapability;
        // A null requiresCapability is left out unless defaults are requested; an empty string is
        // non-null and is written.
        if (shouldEncode3 || requiresCapability != null) {
            composite.encodeNullableSerializableElement(descriptor, 5, StringSerializer.INSTANCE, requiresCapability);
        }
        
        boolean shouldEncode4 = composite.shouldEncodeElementDefault(descriptor, 6);
        JsonObject payload = value.payload;
        // The same rule applies to the payload: a null payload is skipped, while an empty
        // JsonObject is written.
        if (shouldEncode4 || payload != null) {
            composite.encodeNullableSerializableElement(descriptor, 6, JsonObjectSerializer.INSTANCE, payload);
        }
        composite.endStructure(descriptor);
    }
}
