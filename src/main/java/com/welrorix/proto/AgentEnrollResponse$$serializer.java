/*
 * Converts AgentEnrollResponse values to and from any kotlinx.serialization format through one
 * shared instance. The static block fixes four element names, their order and which of them may be
 * absent. childSerializers, deserialize and serialize all refer to elements by those indices 0 to
 * 3, so changing one place means changing all of them. Decoding collects whatever elements arrive
 * into locals plus a presence mask and passes both to the AgentEnrollResponse constructor.
 * Encoding always writes deviceId and writes the other three only when they differ from their
 * defaults or the format wants defaults.
 */
package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import welrorix.agent.AgentEnrollResponse;

public final class AgentEnrollResponse$$serializer implements GeneratedSerializer {
   /**
    * Sole instance, returned by the companion's serializer(); the private constructor keeps it
    * unique.
    */
   public static final AgentEnrollResponse$$serializer INSTANCE = new AgentEnrollResponse$$serializer();
   private static final SerialDescriptor descriptor;

   private AgentEnrollResponse$$serializer() {
   }

   static {
      // The count 4 must equal the addElement calls below; a true second argument marks the
      // element optional, leaving deviceId as the only required one.
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentEnrollResponse", INSTANCE, 4);
      descriptorBuilder.addElement("protocolVersion", true);
      descriptorBuilder.addElement("deviceId", false);
      descriptorBuilder.addElement("configurationName", true);
      descriptorBuilder.addElement("deviceSecret", true);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Entry i serves element i: plain strings for indices 0 and 1, nullable strings for indices
      // 2 and 3.
      StringSerializer stringElement = StringSerializer.INSTANCE;
      KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(stringElement);
      KSerializer nullableStringSerializer1 = BuiltinSerializersKt.getNullable(stringElement);
      return new KSerializer[]{(KSerializer)stringElement, (KSerializer)stringElement, nullableStringSerializer, nullableStringSerializer1};
   }

   @Override
   public final AgentEnrollResponse deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String protocolVersion = null;
      String deviceId = null;
      String configurationName = null;
      String deviceSecret = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         // Returns the next element present in the input, in the input's order, or -1 once the
         // object is exhausted; any other index throws UnknownFieldException.
         int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               decoding = 0;
               break;
            case 0:
               protocolVersion = input.decodeStringElement(descriptor, 0);
               // Bit i marks element i, so input holding only protocolVersion and deviceId gives 1
               // | 2 = 3.
               seenFields |= 1;
               break;
            case 1:
               deviceId = input.decodeStringElement(descriptor, 1);
               seenFields |= 2;
               break;
            case 2:
               configurationName = (String)input.decodeNullableSerializableElement(descriptor, 2, (KSerializer)StringSerializer.INSTANCE, configurationName);
               seenFields |= 4;
               break;
            case 3:
               deviceSecret = (String)input.decodeNullableSerializableElement(descriptor, 3, (KSerializer)StringSerializer.INSTANCE, deviceSecret);
               seenFields |= 8;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Absent elements are still null here; the mask tells an absent configurationName apart from
      // one sent as an explicit null.
      return new AgentEnrollResponse(seenFields, protocolVersion, deviceId, configurationName, deviceSecret);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      this.serialize(encoder, (AgentEnrollResponse)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AgentEnrollResponse value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // shouldEncodeElementDefault lets the format decide whether default values are still
      // written, for example Json with encodeDefaults enabled.
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 0);
      // With defaults off, "1.0" is left out and "2.0" is written, so a reader sees bit 0 clear
      // for the default version.
      String stringValue = value.protocolVersion;
      // optional fields are skipped while they hold their default
      if (encodeDefaults || !Intrinsics.areEqual(stringValue, "1.0")) {
         output.encodeStringElement(descriptor, 0, stringValue);
      }

      output.encodeStringElement(descriptor, 1, value.deviceId);
      encodeDefaults = output.shouldEncodeElementDefault(descriptor, 2);
      String configurationName = value.configurationName;
      // A null configurationName is dropped unless defaults are wanted, in which case an explicit
      // null is written; deviceSecret below follows the same rule.
      if (encodeDefaults || configurationName != null) {
         output.encodeNullableSerializableElement(descriptor, 2, (KSerializer)StringSerializer.INSTANCE, configurationName);
      }

      encodeDefaults = output.shouldEncodeElementDefault(descriptor, 3);
      stringValue = value.deviceSecret;
      if (encodeDefaults || stringValue != null) {
         output.encodeNullableSerializableElement(descriptor, 3, (KSerializer)StringSerializer.INSTANCE, stringValue);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
