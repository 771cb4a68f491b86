/*
 * Converts a lockscreen-message command payload to and from any kotlinx.serialization format as a
 * structure with one optional, nullable string element named message. The static descriptor names
 * the structure and its single element. deserialize walks the element indices the decoder reports,
 * records in a bit mask which ones appeared, and passes that mask with the value to the payload
 * constructor. serialize writes the element only when it is non-null or the format asks for
 * defaults. Each direction opens and closes the structure around its element calls.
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

import app.command.LockscreenMessagePayload;

public final class DeviceLockscreenMessageHandler$Payload$$serializer implements GeneratedSerializer {
   /**
    * Initialized before the static block runs, which matters because the descriptor built there
    * takes this instance as its owning serializer.
    */
   public static final DeviceLockscreenMessageHandler$Payload$$serializer INSTANCE = new DeviceLockscreenMessageHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.DeviceLockscreenMessageHandler.Payload", INSTANCE, 1);
      // Marked optional, so input without a message key still decodes, and the constructor then
      // receives a mask of 0.
      pluginDescriptor.addElement("message", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // Positions must match the descriptor's element indices: index 0 is a nullable string, so an
      // explicit null in the input is accepted.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (LockscreenMessagePayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public LockscreenMessagePayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String message = null;
      boolean reading = true;

      while(reading) {
         // Returns -1 once the decoder has no more elements, which ends the loop; otherwise it is
         // the index of the next element found in the input.
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            message = (String)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, message);
            // Bit 0 records that the key was present even when its value was null:
            // {"message":null} gives mask 1 with a null message, while {} gives mask 0.
            seenElements |= 1;
         } else {
            reading = false;
         }
      }

      compositeDecoder.endStructure(descriptor);
      return new LockscreenMessagePayload(seenElements, message);
   }

   public void serialize(Encoder encoder, LockscreenMessagePayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // the optional element is written when defaults are encoded or when it is set
      boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);
      String message = value.message;
      // With a null message and a format that skips defaults, nothing is written and the output is
      // an empty structure.
      if (encodeDefaults || message != null) {
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, message);
      }

      compositeEncoder.endStructure(descriptor);
   }

   private DeviceLockscreenMessageHandler$Payload$$serializer() {}
}
