/*
 * Converts AppIconsRequest values to and from kotlinx.serialization formats through one shared
 * instance. Its one optional element, packages, uses the serializer held at index 0 of
 * AppIconsRequest.childSerializers. childSerializers, deserialize and serialize all read that same
 * array, so they stay in step. Decoding stores the list with a one-bit presence mask, and encoding
 * leaves the list out when it is empty and the format does not ask for defaults.
 */
package com.welrorix.proto;

import kotlin.collections.EmptyList;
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

import kotlinx.serialization.encoding.CompositeEncoder;

import java.util.List;

import welrorix.agent.AppIconsRequest;

public final class AppIconsRequest$$serializer implements GeneratedSerializer {
   public static final AppIconsRequest$$serializer INSTANCE = new AppIconsRequest$$serializer();
   private static final SerialDescriptor descriptor;

   private AppIconsRequest$$serializer() {
   }

   static {
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AppIconsRequest", INSTANCE, 1);
      // Optional, so an input without packages is accepted; the local then stays null and mask bit
      // 0 stays clear.
      descriptorBuilder.addElement("packages", true);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Reuses the list serializer kept on AppIconsRequest instead of building a new one.
      return new KSerializer[]{AppIconsRequest.childSerializers[0]};
   }

   @Override
   public final AppIconsRequest deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      KSerializer[] serializers = AppIconsRequest.childSerializers;
      List packages = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               decoding = 0;
               break;
            case 0:
               // The list decoded so far is passed as the previous value, which the library may
               // merge with if the element appears again.
               packages = (List)input.decodeSerializableElement(descriptor, 0, serializers[0], packages);
               seenFields |= 1;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // A missing packages arrives here as null with mask 0; one present list gives mask 1.
      return new AppIconsRequest(seenFields, packages);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      this.serialize(encoder, (AppIconsRequest)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AppIconsRequest value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      AppIconsRequest$Companion companion = AppIconsRequest.Companion;
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 0);
      // Under List.equals any empty list compares equal, not just EmptyList itself, so an empty
      // ArrayList is omitted too, while a non-empty list is always written.
      List packages = value.packages;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(packages, EmptyList.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 0, AppIconsRequest.childSerializers[0], packages);
      }

      // endStructure closes the object after the optional element has been written or skipped.
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
