/*
 * Converts AppIconsResult values to and from kotlinx.serialization formats using one shared
 * instance. It has one optional element, icons, whose serializer comes from index 0 of
 * AppIconsResult.childSerializers. The descriptor, the decoder and the encoder all use that same
 * entry. Decoding keeps the decoded list and a one-bit presence mask for the AppIconsResult
 * constructor, and encoding skips the list when it is empty unless the format wants defaults.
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

import welrorix.agent.AppIconsResult;

public final class AppIconsResult$$serializer implements GeneratedSerializer {
   public static final AppIconsResult$$serializer INSTANCE = new AppIconsResult$$serializer();
   private static final SerialDescriptor descriptor;

   private AppIconsResult$$serializer() {
   }

   static {
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AppIconsResult", INSTANCE, 1);
      // The true flag lets the input omit icons entirely.
      descriptorBuilder.addElement("icons", true);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Shares the serializer stored on AppIconsResult, so the element type is defined in one
      // place.
      return new KSerializer[]{AppIconsResult.childSerializers[0]};
   }

   @Override
   public final AppIconsResult deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      KSerializer[] serializers = AppIconsResult.childSerializers;
      List icons = null;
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
               // The current icons value is handed in as the previous value the library accepts
               // for merging a repeated element.
               icons = (List)input.decodeSerializableElement(descriptor, 0, serializers[0], icons);
               seenFields |= 1;
               break;
            default:
               // Any index other than 0 or -1 throws UnknownFieldException.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // With icons absent the list is null and the mask 0; with icons present the mask is 1.
      return new AppIconsResult(seenFields, icons);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      this.serialize(encoder, (AppIconsResult)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AppIconsResult value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      AppIconsResult$Companion companion = AppIconsResult.Companion;
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 0);
      // An empty list of any List type equals EmptyList under List.equals, so it is dropped when
      // defaults are off; a non-empty list is written regardless.
      List icons = value.icons;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(icons, EmptyList.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 0, AppIconsResult.childSerializers[0], icons);
      }

      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
