/*
 * Converts AppInstallPartPayload to and from a structure of three optional nullable strings named
 * url, localPath and sha256. deserialize reads elements in whatever order the decoder reports
 * them, sets one mask bit per element found, and passes the mask to the constructor along with the
 * values. serialize writes an element only when it is non-null or the encoder asks for defaults.
 * All of it shares one descriptor held by the INSTANCE singleton.
 */
package com.welrorix.core.command.handlers;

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
import kotlinx.serialization.internal.StringSerializer;

import app.command.AppInstallPartPayload;

/**
 * Serializer for AppInstallPartPayload, one split APK of an install: "url", "localPath" and
 * "sha256", all optional, nullable strings.
 */
public final class AppInstallHandler$PartPayload$$serializer implements GeneratedSerializer {
   /**
    * Single shared instance, which also serves as the descriptor's owning serializer.
    */
   public static final AppInstallHandler$PartPayload$$serializer INSTANCE = new AppInstallHandler$PartPayload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      // The order of addElement calls sets the indices 0, 1 and 2 and the mask bits 1, 2 and 4.
      // The true flag marks each element as optional.
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.AppInstallHandler.PartPayload", INSTANCE, 3);
      pluginDescriptor.addElement("url", true);
      pluginDescriptor.addElement("localPath", true);
      pluginDescriptor.addElement("sha256", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // One nullable string serializer serves all three elements, in index order.
      KSerializer nullableString = BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE);
      return new KSerializer[]{nullableString, nullableString, nullableString};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (AppInstallPartPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      // The type has no type parameters, so there is nothing to list.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public AppInstallPartPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String url = null;
      String localPath = null;
      String sha256 = null;
      boolean reading = true;

      while(reading) {
         // Returns -1 when the structure has no more elements.
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index == -1) {
            reading = false;
         } else if (index == 0) {
            // The current value is passed as the old value, so a repeated key simply overwrites
            // it.
            url = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, url);
            seenElements |= 1;
         } else if (index == 1) {
            localPath = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, localPath);
            seenElements |= 2;
         } else if (index == 2) {
            sha256 = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, sha256);
            seenElements |= 4;
         } else {
            // Any index outside 0..2 ends decoding with an exception.
            throw new UnknownFieldException(index);
         }
      }

      compositeDecoder.endStructure(descriptor);
      // The mask tells an absent field apart from one given as null. With only "url" and "sha256"
      // present, the mask is 1 | 4 = 5.
      return new AppInstallPartPayload(seenElements, url, localPath, sha256);
   }

   public void serialize(Encoder encoder, AppInstallPartPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      // The same descriptor is used to open and close the structure, as in deserialize.
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // each element is left out while null, unless defaults are encoded
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.url != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, value.url);
      }
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.localPath != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer.INSTANCE, value.localPath);
      }
      if (compositeEncoder.shouldEncodeElementDefault(descriptor, 2) || value.sha256 != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 2, StringSerializer.INSTANCE, value.sha256);
      }
      // Must be called after the last element so the encoder can close the structure.
      compositeEncoder.endStructure(descriptor);
   }

   private AppInstallHandler$PartPayload$$serializer() {}
}
