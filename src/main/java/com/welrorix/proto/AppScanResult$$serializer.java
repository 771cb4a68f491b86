/*
 * Converts AppScanResult values to and from kotlinx.serialization formats through one shared
 * instance. The single optional element, apps, is handled by the serializer at index 0 of
 * AppScanResult.childSerializers, which childSerializers, deserialize and serialize all read.
 * Decoding records the list and a one-bit presence mask for the AppScanResult constructor.
 * Encoding omits the list when it is empty and the format does not request defaults.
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

import welrorix.agent.AppScanResult;

public final class AppScanResult$$serializer implements GeneratedSerializer {
   public static final AppScanResult$$serializer INSTANCE = new AppScanResult$$serializer();
   private static final SerialDescriptor descriptor;

   private AppScanResult$$serializer() {
   }

   static {
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AppScanResult", INSTANCE, 1);
      // Optional, so an object without apps decodes without error here, leaving the list null.
      descriptorBuilder.addElement("apps", true);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      // Taken from the same shared array used when reading and writing apps.
      return new KSerializer[]{AppScanResult.childSerializers[0]};
   }

   @Override
   public final AppScanResult deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      KSerializer[] serializers = AppScanResult.childSerializers;
      List apps = null;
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
               // The list decoded so far goes in as the previous value the library offers for
               // merging when apps repeats.
               apps = (List)input.decodeSerializableElement(descriptor, 0, serializers[0], apps);
               seenFields |= 1;
               break;
            default:
               // Indices other than 0 and -1 end decoding with UnknownFieldException.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // An absent apps gives a null list with mask 0; a present apps gives mask 1.
      return new AppScanResult(seenFields, apps);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      this.serialize(encoder, (AppScanResult)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AppScanResult value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      AppScanResult$Companion companion = AppScanResult.Companion;
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 0);
      // Any empty List compares equal to EmptyList under List.equals, so an empty scan is left out
      // when defaults are off, and a non-empty one is always written.
      List apps = value.apps;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(apps, EmptyList.INSTANCE)) {
         output.encodeSerializableElement(descriptor, 0, AppScanResult.childSerializers[0], apps);
      }

      // Closes the object whether or not apps was written.
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
