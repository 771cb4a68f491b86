/*
 * Converts DeviceInfo objects to and from a kotlinx.serialization structure of six elements: an id
 * string, an Android SDK level, three nullable strings for release, manufacturer and model, and a
 * device-owner flag. id, androidSdkInt and isDeviceOwner are required and are written on every
 * call. The three nullable strings are left out when null unless the format asks for defaults. The
 * two primitive elements use the int and boolean element calls directly instead of serializers.
 * Deserialize gathers elements in arrival order and hands them, with a presence mask, to the
 * constructor.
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
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import model.DeviceInfo;

public final class DeviceInfo$$serializer implements GeneratedSerializer<DeviceInfo> {
    public static final DeviceInfo$$serializer INSTANCE = new DeviceInfo$$serializer();

    private static final SerialDescriptor descriptor;

    static {
        // The element order here sets the indices used by the switch and the encode calls below;
        // true marks the three nullable strings as optional.
        PluginGeneratedSerialDescriptor generatedDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.DeviceInfo", INSTANCE, 6);
        generatedDescriptor.addElement("id", false);
        generatedDescriptor.addElement("androidSdkInt", false);
        generatedDescriptor.addElement("androidRelease", true);
        generatedDescriptor.addElement("manufacturer", true);
        generatedDescriptor.addElement("model", true);
        generatedDescriptor.addElement("isDeviceOwner", false);
        descriptor = generatedDescriptor;
    }


    private DeviceInfo$$serializer() {}

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }


    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        return new KSerializer[]{stringSerializer, IntSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer), BooleanSerializer.INSTANCE};
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public final DeviceInfo deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(descriptor);
        // bit n is set once element n has been read
        int mask = 0;
        // Primitive locals start at 0 and false. If input lacks these required elements, they stay
        // at those values with their mask bits clear, so only the mask tells a missing SDK level
        // from a real 0.
        int androidSdkInt = 0;
        boolean isDeviceOwner = false;
        String id = null;
        String manufacturer = null;
        String model = null;
        String androidRelease = null;
        boolean stop = false;
        while (!stop) {
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
                case -1:
                    stop = true;
                    // continue acts like break here, because the loop checks stop straight after.
                    continue;
                case 0:
                    mask |= 1;
                    id = composite.decodeStringElement(descriptor, 0);
                    break;
                case 1:
                    mask |= 2;
                    androidSdkInt = composite.decodeIntElement(descriptor, 1);
                    break;
                case 2:
                    // The nullable call lets an explicit null decode to null rather than fail
                    // inside StringSerializer.
                    androidRelease = (String) composite.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, androidRelease);
                    mask |= 4;
                    break;
                case 3:
                    manufacturer = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, manufacturer);
                    mask |= 8;
                    break;
                case 4:
                    model = (String) composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, model);
                    mask |= 16;
                    break;
                case 5:
                    isDeviceOwner = composite.decodeBooleanElement(descriptor, 5);
                    mask |= 32;
                    break;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        composite.endStructure(descriptor);

        // For example, input with only id, androidSdkInt and isDeviceOwner gives mask 1 | 2 | 32 =
        // 35, and bits 2 to 4 stay clear for the three absent strings.
        return new DeviceInfo(mask, id, androidSdkInt, androidRelease, manufacturer, model, isDeviceOwner);
    }

    @Override
    public final void serialize(Encoder encoder, DeviceInfo value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(descriptor);

        composite.encodeStringElement(descriptor, 0, value.id);
        // The SDK level is written as a plain int with no default check, so a value of 0 is still
        // written.
        composite.encodeIntElement(descriptor, 1, value.androidSdkInt);
        boolean shouldEncode = composite.shouldEncodeElementDefault(descriptor, 2);

        String androidRelease = value.androidRelease;
        // Null is the only value treated as the default, so an empty string is written.
        if (shouldEncode || androidRelease != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, androidRelease);
        }
        boolean shouldEncode2 = composite.shouldEncodeElementDefault(descriptor, 3);
        String manufacturer = value.manufacturer;

        if (shouldEncode2 || manufacturer != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, manufacturer);
        }
        boolean shouldEncode3 = composite.shouldEncodeElementDefault(descriptor, 4);
        String model = value.model;

        if (shouldEncode3 || model != null) {
            composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, model);
        }
        // isDeviceOwner is required, so false is written just as true is.
        composite.encodeBooleanElement(descriptor, 5, value.isDeviceOwner);
        composite.endStructure(descriptor);
    }
}
