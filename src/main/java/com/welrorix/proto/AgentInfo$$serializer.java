/*
 * Converts AgentInfo values to and from kotlinx.serialization formats with one shared instance.
 * The descriptor lists two required string elements, version and package, at indices 0 and 1.
 * deserialize reads them in whatever order the input gives and builds AgentInfo from them plus a
 * presence mask. serialize always writes both, in index order.
 */
package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import welrorix.agent.AgentInfo;

public final class AgentInfo$$serializer implements GeneratedSerializer {
   public static final AgentInfo$$serializer INSTANCE = new AgentInfo$$serializer();
   private static final SerialDescriptor descriptor;

   private AgentInfo$$serializer() {
   }

   static {
      // The count 2 matches the two addElement calls; false marks each element as required.
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AgentInfo", INSTANCE, 2);
      descriptorBuilder.addElement("version", false);
      // The serial name is "package" while the Java field read and written is packageName.
      descriptorBuilder.addElement("package", false);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringElement = StringSerializer.INSTANCE;
      // Entry i serves element i; both are non-null strings.
      return new KSerializer[]{(KSerializer)stringElement, (KSerializer)stringElement};
   }

   @Override
   public final AgentInfo deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String version = null;
      String packageName = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         // -1 signals the end of the object; indices other than 0 and 1 throw
         // UnknownFieldException.
         int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               decoding = 0;
               break;
            case 0:
               version = input.decodeStringElement(descriptor, 0);
               seenFields |= 1;
               break;
            case 1:
               packageName = input.decodeStringElement(descriptor, 1);
               // A full input sets the mask to 1 | 2 = 3; an input lacking package leaves
               // packageName null and the mask at 1.
               seenFields |= 2;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Unlike the AgentEnrollResponse call, the mask comes last in this constructor call.
      return new AgentInfo(version, packageName, seenFields);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      this.serialize(encoder, (AgentInfo)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AgentInfo value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // Neither element has a default, so both are written on every call without consulting
      // shouldEncodeElementDefault.
      output.encodeStringElement(descriptor, 0, value.version);
      output.encodeStringElement(descriptor, 1, value.packageName);
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
