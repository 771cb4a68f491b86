/*
 * Converts CommandResult objects to and from a kotlinx.serialization structure of five elements:
 * protocol version, command id, status, an optional detail string and a completion time. The
 * status element uses the serializer at index 2 of CommandResult.childSerializers.
 * childSerializers, deserialize and serialize all take it from that slot, so all three agree on
 * how status is encoded. Required elements are written on every call. protocolVersion is skipped
 * when it is "1.0" and detail when it is null, unless the format asks for defaults. Deserialize
 * passes a presence mask with the values read to the constructor.
 */
package com.welrorix.proto;

import kotlinx.serialization.encoding.CompositeEncoder;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

public final class CommandResult$$serializer implements GeneratedSerializer<CommandResult> {
    public static final CommandResult$$serializer INSTANCE = new CommandResult$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        // true marks protocolVersion and detail as optional; commandId, status and completedAt are
        // required.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.CommandResult", INSTANCE, 5);
        generatedDescriptor.addElement("protocolVersion", true);
        generatedDescriptor.addElement("commandId", false);
        generatedDescriptor.addElement("status", false);
        generatedDescriptor.addElement("detail", true);
        generatedDescriptor.addElement("completedAt", false);
        descriptor = generatedDescriptor;
    }


    private CommandResult$$serializer() {}

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }


    @Override
    public final KSerializer[] childSerializers() {
        KSerializer[] typeArgs = CommandResult.childSerializers;
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        KSerializer[] array = new KSerializer[5];
        array[0] = stringSerializer;
        array[1] = stringSerializer;
        array[2] = typeArgs[2];
        array[3] = BuiltinSerializersKt.getNullable(stringSerializer);
        array[4] = stringSerializer;
        return array;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final CommandResult deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        KSerializer[] serializer = CommandResult.childSerializers;
        boolean stop = false;
        // bit n is set once element n has been read
        int mask = 0;
        CommandStatus status = null;
        String detail = null;
        String completedAt = null;
        String commandId = null;
        String protocolVersion = null;
        while (!stop) {
            // The loop ends when the decoder returns -1; indices above 4 throw
            // UnknownFieldException.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    stop = true;
                    break;
                case 0:
                    mask |= 1;
                    protocolVersion = composite.decodeStringElement(descriptor, 0);
                    break;
                case 1:
                    commandId = composite.decodeStringElement(descriptor, 1);
                    mask |= 2;
                    break;
                case 2:
                    // Status is decoded through the shared slot 2 serializer, the same one
                    // serialize writes with, and the status read so far is passed as the previous
                    // value.
                    status = (CommandStatus) composite.decodeSerializableElement(descriptor, 2, serializer[2], status);
                    mask |= 4;
                    break;
                case 3:
                    // The nullable call lets an explicit null detail decode to null instead of
                    // failing inside StringSerializer.
                    detail = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, detail);
                    mask |= 8;
                    break;
                case 4:
                    completedAt = composite.decodeStringElement(descriptor, 4);
                    mask |= 16;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);

        // For example, a result carrying only commandId, status and completedAt gives mask 2 | 4 |
        // 16 = 22, and bits 0 and 3 stay clear for the missing version and detail.
        return new CommandResult(mask, protocolVersion, commandId, status, detail, completedAt);
    }

    @Override
    public final void serialize(Encoder encoder, CommandResult value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);
        CommandResult$Companion commandResultCompanion = CommandResult.Companion;
        boolean shouldEncode = composite.shouldEncodeElementDefault(descriptor, 0);

        String protocolVersion = value.protocolVersion;
        // With a format that does not ask for defaults, "1.0" is omitted and any other version is
        // written.
        Object defaultVersion = "1.0";
        if (shouldEncode || !Intrinsics.areEqual(protocolVersion, defaultVersion)) {
            composite.encodeStringElement(descriptor, 0, value.protocolVersion);
        }
        composite.encodeStringElement(descriptor, 1, value.commandId);
        KSerializer[] array = CommandResult.childSerializers;
        // Status has no default check, so it is written on every call.
        composite.encodeSerializableElement(descriptor, 2, array[2], value.status);
        boolean shouldEncode2 = composite.shouldEncodeElementDefault(descriptor, 3);

        String detail = value.detail;
        
        // Only null is treated as the default, so an empty detail string is still written.
        if (shouldEncode2 || detail != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, detail);
        }
        // completedAt is required and is written last, matching index 4 in the descriptor.
        composite.encodeStringElement(descriptor, 4, value.completedAt);
        composite.endStructure(descriptor);
    }
}
