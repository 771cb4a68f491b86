/*
 * Converts AppInstallPayload to and from a structure of seven elements, of which only packageName
 * is added as required. deserialize loops over the element indices, decodes each one with the
 * serializer for its slot, and collects a bit mask of the elements seen for the constructor.
 * serialize always writes packageName and leaves the other elements out while they hold their
 * default, unless the encoder asks for defaults. The "parts" list serializer comes from
 * AppInstallPayload.partSerializers slot 6, both when reading and when writing.
 */
package com.welrorix.core.command.handlers;

import java.util.List;

import kotlin.collections.EmptyList;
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import app.command.AppInstallPayload;

/**
 * Serializer for AppInstallPayload. Only "packageName" is required; "parts" lists the split APKs
 * through slot 6 of AppInstallPayload.partSerializers.
 */
public final class AppInstallHandler$Payload$$serializer implements GeneratedSerializer {
   /**
    * Shared singleton, which is also the owner passed to the descriptor.
    */
   public static final AppInstallHandler$Payload$$serializer INSTANCE = new AppInstallHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      // The order fixes indices 0 to 6, the mask bits and the partSerializers slot.
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.AppInstallHandler.Payload", INSTANCE, 7);
      pluginDescriptor.addElement("url", true);
      pluginDescriptor.addElement("localPath", true);
      // The only element added with optional false.
      pluginDescriptor.addElement("packageName", false);
      pluginDescriptor.addElement("versionCode", true);
      pluginDescriptor.addElement("sha256", true);
      pluginDescriptor.addElement("runAfterInstall", true);
      pluginDescriptor.addElement("parts", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
      // In index order: 2 is a non-null string, 3 a nullable long, 5 a plain boolean, and 6 the
      // list serializer from partSerializers.
      return new KSerializer[]{nullableString, nullableString, StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE), nullableString, BooleanSerializer.INSTANCE, AppInstallPayload.partSerializers[6]};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (AppInstallPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public AppInstallPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // Read once so that every "parts" element found in the loop uses the same slot 6 serializer.
      KSerializer[] serializers = AppInstallPayload.partSerializers;
      // bit set of the elements that were read
      int seenElements = 0;
      String url = null;
      String localPath = null;
      String packageName = null;
      Long versionCode = null;
      String sha256 = null;
      // These locals are what the constructor receives for elements that never appear, so the mask
      // is what tells them apart.
      boolean runAfterInstall = false;
      List parts = null;
      boolean reading = true;

      while(reading) {
         int index = compositeDecoder.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               reading = false;
               break;
            case 0:
               url = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, url);
               seenElements |= 1;
               break;
            case 1:
               localPath = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, localPath);
               seenElements |= 2;
               break;
            case 2:
               // Uses the plain string decoder, unlike the nullable optional strings.
               packageName = compositeDecoder.decodeStringElement(descriptor, 2);
               seenElements |= 4;
               break;
            case 3:
               versionCode = (Long)compositeDecoder.decodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, versionCode);
               seenElements |= 8;
               break;
            case 4:
               sha256 = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, sha256);
               seenElements |= 16;
               break;
            case 5:
               runAfterInstall = compositeDecoder.decodeBooleanElement(descriptor, 5);
               seenElements |= 32;
               break;
            case 6:
               // The previously decoded list is passed as the old value.
               parts = (List)compositeDecoder.decodeSerializableElement(descriptor, 6, serializers[6], parts);
               seenElements |= 64;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      compositeDecoder.endStructure(descriptor);
      // With only "packageName" and "parts" present, the mask is 4 | 64 = 68.
      return new AppInstallPayload(seenElements, url, localPath, packageName, versionCode, sha256, runAfterInstall, parts);
   }

   public void serialize(Encoder encoder, AppInstallPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // optional elements are left out while they hold their default, unless defaults are encoded
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.url != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.url);
      }
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.localPath != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.localPath);
      }
      // Written unconditionally, because packageName has no default to leave out.
      compositeEncoder.encodeStringElement(descriptor, 2, value.packageName);
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 3) || value.versionCode != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 3, LongSerializer.INSTANCE, value.versionCode);
      }
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 4) || value.sha256 != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, value.sha256);
      }
      // False counts as the default and is left out, so only true is written unless defaults are
      // encoded.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 5) || value.runAfterInstall) {
         compositeEncoder.encodeBooleanElement(descriptor, 5, value.runAfterInstall);
      }
      // The comparison uses equals against the empty list, so any empty list is left out and a
      // non-empty one is written.
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 6) || !Intrinsics.areEqual(value.parts, EmptyList.INSTANCE)) {
         compositeEncoder.encodeSerializableElement(descriptor, 6, AppInstallPayload.partSerializers[6], value.parts);
      }
      compositeEncoder.endStructure(descriptor);
   }

   private AppInstallHandler$Payload$$serializer() {}
}
