/*
 * Converts a ring command payload to and from kotlinx.serialization formats as a structure with
 * one optional, nullable long element, durationMs. deserialize reads whatever indices the decoder
 * reports, rejects any index other than 0, and passes a presence mask plus the boxed value to the
 * payload constructor. serialize omits the element when the value is null and the encoder does not
 * request defaults.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.encoding.CompositeEncoder;

import app.command.RingPayload;

public final class DeviceRingHandler$Payload$$serializer implements GeneratedSerializer {
   public static final DeviceRingHandler$Payload$$serializer INSTANCE = new DeviceRingHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      // Optional element: a missing durationMs leaves bit 0 of the mask clear.
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.DeviceRingHandler.Payload", INSTANCE, 1);
      pluginDescriptor.addElement("durationMs", true);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // The nullable wrapper lets index 0 hold either a 64-bit integer or null.
      return new KSerializer[]{BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE)};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (RingPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public RingPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      // Boxed Long rather than a primitive long, so "absent" and "explicitly null" can both be
      // represented as null while the mask tells them apart.
      Long durationMs = null;
      boolean reading = true;

      while(reading) {
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               // Only index 0 is defined, so any other index aborts decoding with this exception.
               throw new UnknownFieldException(index);
            }

            durationMs = (Long)compositeDecoder.decodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, durationMs);
            // {"durationMs":5000} gives mask 1 and 5000L; {"durationMs":null} gives mask 1 and
            // null; {} gives mask 0 and null.
            seenElements |= 1;
         } else {
            reading = false;
         }
      }

      compositeDecoder.endStructure(descriptor);
      return new RingPayload(seenElements, durationMs);
   }

   public void serialize(Encoder encoder, RingPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // the optional element is written when defaults are encoded or when it is set
      boolean encodeDefaults = compositeEncoder.shouldEncodeElementDefault(descriptor, 0);
      Long durationMs = value.durationMs;
      if (encodeDefaults || durationMs != null) {
         // Uses the nullable path so that a null is emitted as the format's null value when
         // defaults are being encoded.
         compositeEncoder.encodeNullableSerializableElement(descriptor, 0, LongSerializer.INSTANCE, durationMs);
      }

      compositeEncoder.endStructure(descriptor);
   }

   private DeviceRingHandler$Payload$$serializer() {}
}
