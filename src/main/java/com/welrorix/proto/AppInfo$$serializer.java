/*
 * Converts AppInfo values to and from kotlinx.serialization formats using one shared instance. The
 * static block declares six elements in fixed order: two required strings, then two optional
 * booleans, an optional nullable string and an optional nullable long. childSerializers,
 * deserialize and serialize all address these by indices 0 to 5. Decoding gathers elements in any
 * order with a six-bit presence mask and passes everything to the AppInfo constructor. Encoding
 * always writes pkg and label, and writes each optional element only when it differs from its
 * default or the format asks for defaults.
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
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.encoding.CompositeEncoder;

import welrorix.agent.AppInfo;

public final class AppInfo$$serializer implements GeneratedSerializer {
   public static final AppInfo$$serializer INSTANCE = new AppInfo$$serializer();
   private static final SerialDescriptor descriptor;

   private AppInfo$$serializer() {
   }

   static {
      // The count 6 must equal the addElement calls below; pkg and label are the only required
      // elements.
      PluginGeneratedSerialDescriptor descriptorBuilder = new PluginGeneratedSerialDescriptor("com.welrorix.proto.AppInfo", INSTANCE, 6);
      descriptorBuilder.addElement("pkg", false);
      descriptorBuilder.addElement("label", false);
      descriptorBuilder.addElement("system", true);
      descriptorBuilder.addElement("launchable", true);
      descriptorBuilder.addElement("versionName", true);
      descriptorBuilder.addElement("versionCode", true);
      descriptor = (SerialDescriptor)descriptorBuilder;
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      KSerializer nullableStringSerializer = BuiltinSerializersKt.getNullable(stringSerializer);
      // Array order is string, string, boolean, boolean, nullable string, nullable long, with one
      // entry per descriptor index.
      KSerializer nullableLongSerializer = BuiltinSerializersKt.getNullable(LongSerializer.INSTANCE);
      return new KSerializer[]{(KSerializer)stringSerializer, (KSerializer)stringSerializer, (KSerializer)BooleanSerializer.INSTANCE, (KSerializer)BooleanSerializer.INSTANCE, nullableStringSerializer, nullableLongSerializer};
   }

   @Override
   public final AppInfo deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder input = decoder.beginStructure(descriptor);
      String pkg = null;
      String label = null;
      String versionName = null;
      // versionCode is held as a boxed Long, matching the nullable long serializer used for
      // element 5.
      Long versionCode = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      // The booleans start false, which is also the value serialize treats as their default.
      boolean system = false;
      boolean launchable = false;
      int decoding = 1;

      while(decoding != 0) {
         // -1 ends decoding; indices above 5 throw UnknownFieldException.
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
               label = input.decodeStringElement(descriptor, 1);
               seenFields |= 2;
               break;
            case 2:
               system = input.decodeBooleanElement(descriptor, 2);
               seenFields |= 4;
               break;
            case 3:
               launchable = input.decodeBooleanElement(descriptor, 3);
               seenFields |= 8;
               break;
            case 4:
               versionName = (String)input.decodeNullableSerializableElement(descriptor, 4, (KSerializer)StringSerializer.INSTANCE, versionName);
               seenFields |= 16;
               break;
            case 5:
               versionCode = (Long)input.decodeNullableSerializableElement(descriptor, 5, (KSerializer)LongSerializer.INSTANCE, versionCode);
               // Bit i marks element i: input with only pkg, label and versionCode gives 1 | 2 |
               // 32 = 35, leaving system and launchable false.
               seenFields |= 32;
               break;
            default:
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(descriptor);
      // Arguments follow descriptor order, with the mask first.
      return new AppInfo(seenFields, pkg, label, system, launchable, versionName, versionCode);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Untyped bridge; an argument that is not an AppInfo fails the cast with ClassCastException.
      this.serialize(encoder, (AppInfo)value);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   public final void serialize(Encoder encoder, AppInfo value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder output = encoder.beginStructure(descriptor);
      output.encodeStringElement(descriptor, 0, value.pkg);
      output.encodeStringElement(descriptor, 1, value.label);
      // optional fields are skipped while they hold their default
      boolean encodeDefaults = output.shouldEncodeElementDefault(descriptor, 2);
      // A flag is written only when it is true or when the format wants defaults: with defaults
      // off, system false and launchable true produce just the launchable element.
      boolean flag = value.system;
      if (encodeDefaults || flag) {
         output.encodeBooleanElement(descriptor, 2, flag);
      }

      encodeDefaults = output.shouldEncodeElementDefault(descriptor, 3);
      flag = value.launchable;
      if (encodeDefaults || flag) {
         output.encodeBooleanElement(descriptor, 3, flag);
      }

      encodeDefaults = output.shouldEncodeElementDefault(descriptor, 4);
      String versionName = value.versionName;
      // A null versionName or versionCode is dropped unless defaults are wanted, in which case an
      // explicit null is written.
      if (encodeDefaults || versionName != null) {
         output.encodeNullableSerializableElement(descriptor, 4, (KSerializer)StringSerializer.INSTANCE, versionName);
      }

      encodeDefaults = output.shouldEncodeElementDefault(descriptor, 5);
      Long versionCode = value.versionCode;
      if (encodeDefaults || versionCode != null) {
         output.encodeNullableSerializableElement(descriptor, 5, (KSerializer)LongSerializer.INSTANCE, versionCode);
      }

      // Closes the object after all six elements have been written or skipped.
      output.endStructure(descriptor);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      // AppInfo has no type parameters, so the shared empty array is returned.
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }
}
