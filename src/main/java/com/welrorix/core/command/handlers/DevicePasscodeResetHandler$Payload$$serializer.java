/*
 * Converts a passcode-reset command payload to and from kotlinx.serialization formats as a
 * structure with a single optional, nullable string element, newPassword. Decoding loops over the
 * indices the decoder yields, keeps the last value read, and sets bit 0 of a presence mask that
 * goes to the payload constructor alongside the value. Encoding skips the element when it is null
 * unless the encoder requests default values.
 */
package com.welrorix.core.command.handlers;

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
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.encoding.CompositeEncoder;

import app.command.PasscodeResetPayload;

public final class DevicePasscodeResetHandler$Payload$$serializer implements GeneratedSerializer {
   /**
    * Referenced by the descriptor created in the static block, so it has to exist first; declaring
    * it above that block ensures this.
    */
   public static final DevicePasscodeResetHandler$Payload$$serializer INSTANCE = new DevicePasscodeResetHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.DevicePasscodeResetHandler.Payload", INSTANCE, 1);
      // The true flag makes newPassword optional: a decoder may end the structure without ever
      // reporting index 0.
      pluginDescriptor.addElement("newPassword", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (PasscodeResetPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public PasscodeResetPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String newPassword = null;
      boolean reading = true;

      while(reading) {
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            // The previous newPassword is passed in as the old value; with a plain string
            // serializer, a key that appears twice leaves the later value.
            newPassword = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, newPassword);
            // The mask tells the constructor whether the key was read at all, which a null value
            // alone cannot show, because null is also a legal decoded value.
            seenElements |= 1;
         } else {
            reading = false;
         }
      }

      compositeDecoder.endStructure(descriptor);
      // {"newPassword":"abc"} yields mask 1 and "abc"; an empty object yields mask 0 and null.
      return new PasscodeResetPayload(seenElements, newPassword);
   }

   public void serialize(Encoder encoder, PasscodeResetPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // the optional element is written when defaults are encoded or when it is set
      boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);
      String newPassword = value.newPassword;
      // A null value is written only when defaults are requested; a non-null value is always
      // written.
      if (encodeDefaults || newPassword != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, newPassword);
      }

      compositeEncoder.endStructure(descriptor);
   }

   private DevicePasscodeResetHandler$Payload$$serializer() {}
}
