/*
 * Reads and writes a device state snapshot as an eight-element structure: battery level, three
 * boolean flags for charging, locked and kiosk mode, the Android release string, the last boot
 * time as a long, and optional agent version and power mode strings. The static block creates the
 * shared INSTANCE and a descriptor whose element order defines the indices used in
 * childSerializers, deserialize and serialize. The first six elements are required and are written
 * on every serialize call. The two nullable strings are written only when set or when the encoder
 * requests defaults. Decoding tracks which elements were present in a mask that is passed to the
 * state constructor.
 */
package com.welrorix.proto;

import welrorix.agent.AgentDeviceState;

import kotlinx.serialization.encoding.CompositeEncoder;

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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Its descriptor is named com.welrorix.proto.AgentDeviceStateDto, but this serializer reads and
 * writes AgentDeviceState.
 */
public final class AgentDeviceStateDto$$serializer implements GeneratedSerializer {
    public static final AgentDeviceStateDto$$serializer INSTANCE;

    private static final SerialDescriptor descriptor;

    static {
        AgentDeviceStateDto$$serializer agentDeviceStateDtoSerializer = new AgentDeviceStateDto$$serializer();
        INSTANCE = agentDeviceStateDtoSerializer;
        PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentDeviceStateDto", agentDeviceStateDtoSerializer, 8);
        // Elements 0 to 5 are required; only agentVersion and powerMode are optional.
        pluginDescriptor.addElement("battery", false);
        pluginDescriptor.addElement("charging", false);
        pluginDescriptor.addElement("locked", false);
        pluginDescriptor.addElement("kioskActive", false);
        pluginDescriptor.addElement("androidRelease", false);
        pluginDescriptor.addElement("lastBootAt", false);
        pluginDescriptor.addElement("agentVersion", true);
        pluginDescriptor.addElement("powerMode", true);
        descriptor = pluginDescriptor;
    }

    private AgentDeviceStateDto$$serializer() {
    }

    @Override
    public final KSerializer[] childSerializers() {
        StringSerializer stringSerializer = StringSerializer.INSTANCE;
        // Primitive serializers cover indices 0 to 5, and nullable string serializers cover 6 and
        // 7, matching the decode calls in deserialize.
        return new KSerializer[]{IntSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, stringSerializer, LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(stringSerializer), BuiltinSerializersKt.getNullable(stringSerializer)};
    }

    @Override
    public final AgentDeviceState deserialize(Decoder decoder) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
        String agentVersion = null;
        String androidRelease = null;
        // Primitive locals start at 0 or false, so a required element missing from the input
        // reaches the constructor with that value. Only the mask shows that it was absent.
        long lastBootAt = 0L;
        // bit mask of the element indices that were present in the input
        int seenMask = 0;
        int battery = 0;
        boolean charging = false;
        boolean locked = false;
        boolean kioskActive = false;
        boolean reading = true;
        String powerMode = null;
        while (reading) {
            int index = compositeDecoder.decodeElementIndex(serialDescriptor);
            // Indices 0 to 5 use the primitive decode calls, and 6 and 7 use the nullable string
            // path; each sets bit 1 << index. A full input sets all eight bits, giving 255, while
            // one lacking only powerMode gives 127.
            switch (index) {
                case -1:
                    reading = false;
                    continue;
                case 0:
                    battery = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                    seenMask |= 1;
                    continue;
                case 1:
                    charging = compositeDecoder.decodeBooleanElement(serialDescriptor, 1);
                    seenMask |= 2;
                    continue;
                case 2:
                    locked = compositeDecoder.decodeBooleanElement(serialDescriptor, 2);
                    seenMask |= 4;
                    continue;
                case 3:
                    kioskActive = compositeDecoder.decodeBooleanElement(serialDescriptor, 3);
                    seenMask |= 8;
                    continue;
                case 4:
                    androidRelease = compositeDecoder.decodeStringElement(serialDescriptor, 4);
                    seenMask |= 16;
                    continue;
                case 5:
                    lastBootAt = compositeDecoder.decodeLongElement(serialDescriptor, 5);
                    seenMask |= 32;
                    continue;
                case 6:
                    agentVersion = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, agentVersion);
                    seenMask |= 64;
                    continue;
                case 7:
                    powerMode = (String) compositeDecoder.decodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, powerMode);
                    seenMask |= 128;
                    continue;
                default:
                    throw new UnknownFieldException(index);
            }
        }
        compositeDecoder.endStructure(serialDescriptor);
        return new AgentDeviceState(seenMask, battery, charging, locked, kioskActive, androidRelease, lastBootAt, agentVersion, powerMode);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, AgentDeviceState agentDeviceState) {
        SerialDescriptor serialDescriptor = descriptor;
        CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
        // Required elements 0 to 5 are written unconditionally and in index order, with no default
        // check.
        compositeEncoder.encodeIntElement(serialDescriptor, 0, agentDeviceState.battery);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 1, agentDeviceState.charging);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 2, agentDeviceState.locked);
        compositeEncoder.encodeBooleanElement(serialDescriptor, 3, agentDeviceState.kioskActive);
        compositeEncoder.encodeStringElement(serialDescriptor, 4, agentDeviceState.androidRelease);
        compositeEncoder.encodeLongElement(serialDescriptor, 5, agentDeviceState.lastBootAt);
        // agentVersion and powerMode are written when non-null or when the encoder asks for
        // defaults. With defaults off, a state with both of them null ends after lastBootAt.
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 6) || agentDeviceState.agentVersion != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 6, StringSerializer.INSTANCE, agentDeviceState.agentVersion);
        }
        if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 7) || agentDeviceState.powerMode != null) {
            compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 7, StringSerializer.INSTANCE, agentDeviceState.powerMode);
        }
        compositeEncoder.endStructure(serialDescriptor);
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        // The state type has no type parameters, so the shared empty array is returned.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        // Bridge for the untyped interface method. It casts to AgentDeviceState, which is the type
        // this serializer actually handles.
        serialize(encoder, (AgentDeviceState) value);
    }
}
