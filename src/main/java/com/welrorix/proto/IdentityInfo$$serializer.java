/*
 * Converts IdentityInfo values to and from any kotlinx.serialization format through one shared
 * instance. A static block builds the five-element descriptor once. deserialize walks element
 * indices supplied by the decoder and collects whichever fields are present. serialize writes
 * fields in descriptor order, omitting those still equal to their defaults. Both use
 * IdentityInfo.serializers for the four list elements and a nullable string serializer for element
 * 0.
 */
package com.welrorix.proto;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import model.IdentityInfo;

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

import kotlinx.serialization.encoding.CompositeEncoder;

import java.util.List;

public final class IdentityInfo$$serializer implements GeneratedSerializer {
    public static final IdentityInfo$$serializer INSTANCE;
    private static final SerialDescriptor descriptor;

    static {
        IdentityInfo$$serializer identityInfo$$serializer = new IdentityInfo$$serializer();
        INSTANCE = identityInfo$$serializer;
        // Every element is marked optional (second argument true), so input lacking any of them
        // still decodes. The order 0–4 fixed here is the index scheme shared by deserialize,
        // serialize and childSerializers.
        PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.IdentityInfo", identityInfo$$serializer, 5);
        descriptorBuilder.addElement("serial", true);
        descriptorBuilder.addElement("imei", true);
        descriptorBuilder.addElement("imsi", true);
        descriptorBuilder.addElement("iccid", true);
        descriptorBuilder.addElement("phoneNumber", true);
        descriptor = descriptorBuilder;
    }

    /**
     * Private so that INSTANCE, created in the static block, is the only object; the descriptor
     * built there keeps a reference to it.
     */
    private IdentityInfo$$serializer() {
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public final KSerializer[] childSerializers() {
        // Index 0 of the shared array is not read here; serial is described with a nullable string
        // serializer instead, matching the one deserialize and serialize use for element 0.
        KSerializer[] serializers = IdentityInfo.serializers;
        return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), serializers[1], serializers[2], serializers[3], serializers[4]};
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final IdentityInfo deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
        KSerializer[] serializers = IdentityInfo.serializers;
        String str = null;
        List list = null;
        List list2 = null;
        List list3 = null;
        List list4 = null;
        // Bit mask of elements seen: bit n is set when element n is read. For example, input with
        // only serial and imsi gives 1 | 4 = 5. The mask is handed to the constructor as its first
        // argument.
        int i5 = 0;
        boolean z5 = true;
        while (z5) {
            // -1 signals the end of the structure and stops the loop. Indices may arrive in any
            // order, and a repeated index gets the previously decoded value as previousValue.
            int decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor2);
            if (decodeElementIndex == -1) {
                z5 = false;
            } else if (decodeElementIndex == 0) {
                str = (String) compositeDecoder.decodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, str);
                i5 |= 1;
            } else if (decodeElementIndex == 1) {
                list = (List) compositeDecoder.decodeSerializableElement(descriptor2, 1, serializers[1], list);
                i5 |= 2;
            } else if (decodeElementIndex == 2) {
                list2 = (List) compositeDecoder.decodeSerializableElement(descriptor2, 2, serializers[2], list2);
                i5 |= 4;
            } else if (decodeElementIndex == 3) {
                list3 = (List) compositeDecoder.decodeSerializableElement(descriptor2, 3, serializers[3], list3);
                i5 |= 8;
            } else if (decodeElementIndex == 4) {
                list4 = (List) compositeDecoder.decodeSerializableElement(descriptor2, 4, serializers[4], list4);
                i5 |= 16;
            } else {
                // Any index outside 0–4 aborts decoding rather than skipping the input.
                throw new UnknownFieldException(decodeElementIndex);
            }
        }
        // endStructure must follow the last element read so the decoder can finish the enclosing
        // object.
        compositeDecoder.endStructure(descriptor2);
        return new IdentityInfo(i5, str, list, list2, list3, list4);
    }

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    public final void serialize(Encoder encoder, IdentityInfo value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        SerialDescriptor descriptor2 = getDescriptor();
        CompositeEncoder compositeEncoder = (CompositeEncoder) encoder.beginStructure(descriptor2);
        IdentityInfo$Companion companion = IdentityInfo.Companion;
        // Elements still holding their default value are skipped unless defaults must be encoded
        boolean encodeSerial = compositeEncoder.shouldEncodeElementDefault(descriptor2, 0);
        String serial = value.serial;
        // serial's default is null, so a null serial is written only when the encoder demands
        // defaults.
        if (encodeSerial || serial != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor2, 0, StringSerializer.INSTANCE, serial);
        }
        boolean encodeImei = compositeEncoder.shouldEncodeElementDefault(descriptor2, 1);
        EmptyList emptyList = EmptyList.INSTANCE;
        KSerializer[] serializers = IdentityInfo.serializers;
        List imei = value.imei;
        // areEqual uses equals, so an empty list of any class counts as the default and is
        // skipped. A null list does not equal it and is passed on to the serializer.
        if (encodeImei || !Intrinsics.areEqual(imei, emptyList)) {
            compositeEncoder.encodeSerializableElement(descriptor2, 1, serializers[1], imei);
        }
        boolean encodeImsi = compositeEncoder.shouldEncodeElementDefault(descriptor2, 2);
        List imsi = value.imsi;
        if (encodeImsi || !Intrinsics.areEqual(imsi, emptyList)) {
            compositeEncoder.encodeSerializableElement(descriptor2, 2, serializers[2], imsi);
        }
        boolean encodeIccid = compositeEncoder.shouldEncodeElementDefault(descriptor2, 3);
        List iccid = value.iccid;
        if (encodeIccid || !Intrinsics.areEqual(iccid, emptyList)) {
            compositeEncoder.encodeSerializableElement(descriptor2, 3, serializers[3], iccid);
        }
        boolean encodePhoneNumber = compositeEncoder.shouldEncodeElementDefault(descriptor2, 4);
        List phoneNumber = value.phoneNumber;
        if (encodePhoneNumber || !Intrinsics.areEqual(phoneNumber, emptyList)) {
            compositeEncoder.encodeSerializableElement(descriptor2, 4, serializers[4], phoneNumber);
        }
        compositeEncoder.endStructure(descriptor2);
    }

    @Override // kotlinx.serialization.internal.GeneratedSerializer
    public KSerializer[] typeParametersSerializers() {
        // IdentityInfo takes no type parameters, so there are no argument serializers to report.
        return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
    }

    @Override // kotlinx.serialization.SerializationStrategy
    public void serialize(Encoder encoder, Object value) {
        // Untyped entry point from SerializationStrategy; a value that is not an IdentityInfo
        // fails at this cast with ClassCastException.
        serialize(encoder, (IdentityInfo) value);
    }
}
