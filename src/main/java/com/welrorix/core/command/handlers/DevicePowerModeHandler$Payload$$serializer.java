/*
 * Converts a power-mode command payload to and from kotlinx.serialization formats as a structure
 * with one required, non-nullable string element named mode. deserialize collects the element
 * through an index loop, tracks its presence in a one-bit mask and builds the payload from that
 * mask and the string. serialize always writes the mode, because the element has no optional flag
 * to skip it.
 */
package com.welrorix.core.command.handlers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.encoding.CompositeEncoder;

import app.command.PowerModePayload;

public final class DevicePowerModeHandler$Payload$$serializer implements GeneratedSerializer {
   public static final DevicePowerModeHandler$Payload$$serializer INSTANCE = new DevicePowerModeHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.DevicePowerModeHandler.Payload", INSTANCE, 1);
      // false marks mode as required; unlike the optional payloads, no default is consulted when
      // encoding.
      pluginDescriptor.addElement("mode", false);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // A bare string serializer, not a nullable wrapper, so the element cannot carry null.
      return new KSerializer[]{StringSerializer.INSTANCE};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (PowerModePayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public PowerModePayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String mode = null;
      boolean reading = true;

      while(reading) {
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               throw new UnknownFieldException(index);
            }

            // Reads the value as a primitive string rather than through a serializer, because the
            // element is non-nullable.
            mode = compositeDecoder.decodeStringElement(descriptor, 0);
            seenElements |= 1;
         } else {
            reading = false;
         }
      }

      compositeDecoder.endStructure(descriptor);
      // When the input lacks mode, the constructor receives mask 0 and a null mode; for example,
      // {} produces exactly those arguments.
      return new PowerModePayload(seenElements, mode);
   }

   public void serialize(Encoder encoder, PowerModePayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // value.mode is written unconditionally at index 0, so every encoded payload contains the
      // mode key.
      compositeEncoder.encodeStringElement(descriptor, 0, value.mode);
      compositeEncoder.endStructure(descriptor);
   }

   private DevicePowerModeHandler$Payload$$serializer() {}
}
