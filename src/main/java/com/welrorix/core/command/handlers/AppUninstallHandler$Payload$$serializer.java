/*
 * Turns an uninstall command's payload to and from any kotlinx.serialization format as a structure
 * with one element, packageName, at index 0. The static block builds the one descriptor that the
 * shared INSTANCE uses in both directions. Decoding reads element indexes until the decoder
 * reports the end, records each element it read as a bit, and passes that bit set with the value
 * to the payload's constructor. Encoding always writes the one string.
 */
package com.welrorix.core.command.handlers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import app.command.AppUninstallPayload;

/**
 * Serializer for AppUninstallPayload, whose single element "packageName" is a required string.
 */
public final class AppUninstallHandler$Payload$$serializer implements GeneratedSerializer {
   public static final AppUninstallHandler$Payload$$serializer INSTANCE = new AppUninstallHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      // The descriptor takes INSTANCE, which the field initializer above has already set; the
      // element count 1 must match the addElement calls below.
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.AppUninstallHandler.Payload", INSTANCE, 1);
      pluginDescriptor.addElement("packageName", false);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      return new KSerializer[]{StringSerializer.INSTANCE};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Bridge for the untyped interface call; a value of another type fails with
      // ClassCastException.
      serialize(encoder, (AppUninstallPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public AppUninstallPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String packageName = null;
      boolean reading = true;

      while(reading) {
         // -1 is the decoder's signal that no elements remain; any other value is an element index
         // of the descriptor.
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index == -1) {
            reading = false;
         } else if (index == 0) {
            // If a format repeats the element, the last value read wins.
            packageName = compositeDecoder.decodeStringElement(descriptor, 0);
            seenElements |= 1;
         } else {
            // Only index 0 exists, so any other index ends decoding with an error.
            throw new UnknownFieldException(index);
         }
      }

      compositeDecoder.endStructure(descriptor);
      // For input with no packageName, seenElements stays 0 and packageName stays null; both go to
      // the constructor as they are.
      return new AppUninstallPayload(seenElements, packageName);
   }

   public void serialize(Encoder encoder, AppUninstallPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      compositeEncoder.encodeStringElement(descriptor, 0, value.packageName);
      compositeEncoder.endStructure(descriptor);
   }

   private AppUninstallHandler$Payload$$serializer() {}
}
