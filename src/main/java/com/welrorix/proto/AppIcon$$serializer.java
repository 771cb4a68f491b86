/*
 * Converts AppIcon values to and from kotlinx.serialization formats with one shared instance. The
 * static block declares two required string elements, pkg at index 0 and pngBase64 at index 1.
 * deserialize accepts them in any order and passes them, with a presence mask, to the AppIcon
 * constructor. serialize writes both unconditionally, in index order.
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

import welrorix.agent.AppIcon;

public final class AppIcon$$serializer implements GeneratedSerializer {
   public static final AppIcon$$serializer INSTANCE = new AppIcon$$serializer();
   private static final SerialDescriptor descriptor;

   private AppIcon$$serializer() {
   }

   static {
      // Two elements, both declared required by the false flag.
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AppIcon", INSTANCE, 2);
      descriptorBuilder.addElement("pkg", false);
      descriptorBuilder.addElement("pngBase64", false);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringElement = StringSerializer.INSTANCE;
      // Both entries are the non-null string serializer, matching elements 0 and 1.
      return new KSerializer[]{(KSerializer)stringElement, (KSerializer)stringElement};
   }

   @Override
   public final AppIcon deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String pkg = null;
      String pngBase64 = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         // -1 ends the loop; any index beyond 1 throws UnknownFieldException.
         int index = input.decodeElementIndex(descriptor);
         switch (index) {
            case -1:
               decoding = 0;
               break;
            case 0:
               pkg = input.decodeStringElement(descriptor, 0);
               seenFields |= 1;
               break;
            case 1:
               pngBase64 = input.decodeStringElement(descriptor, 1);
               // An input with only pkg leaves pngBase64 null and the mask at 1; with both present
               // the mask is 3.
               seenFields |= 2;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // The mask is passed last, after the two strings.
      return new AppIcon(pkg, pngBase64, seenFields);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Untyped bridge; an argument that is not an AppIcon fails the cast with ClassCastException.
      this.serialize(encoder, (AppIcon)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AppIcon value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      // pngBase64 goes out as a single string element; no default check applies because neither
      // element is optional.
      output.encodeStringElement(descriptor, 0, value.pkg);
      output.encodeStringElement(descriptor, 1, value.pngBase64);
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
