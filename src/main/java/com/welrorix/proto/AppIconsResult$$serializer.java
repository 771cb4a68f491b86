package com.welrorix.proto;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import app.messaging.a;
import app.messaging.o_2;

import c3.g_2;

import d3.b_2;
import d3.c_2;
import d3.d_2;

import e3.F_2;
import e3.e0_2;
import e3.g0_2;

import g3.x_2;

import java.util.List;

import com.welrorix.proto.AppIconsResult;

/**
 * Reads and writes AppIconsResult. Its only field, icons, uses the serializer in slot 0 of
 * AppIconsResult.childSerializers.
 */
public final class AppIconsResult$$serializer implements F_2 {
   public static final AppIconsResult$$serializer INSTANCE = new AppIconsResult$$serializer();
   private static final g_2 descriptor;

   private AppIconsResult$$serializer() {
   }

   static {
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AppIconsResult", INSTANCE, 1);
      descriptorBuilder.m("icons", true);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      // Uses the same slot as deserialize and serialize, so all three paths share one list
      // serializer.
      return new a[]{AppIconsResult.childSerializers[0]};
   }

   @Override
   public final AppIconsResult deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      a[] serializers = AppIconsResult.childSerializers;
      List icons = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         int index = input.e(descriptor);
         switch (index) {
            case -1:
               decoding = 0;
               break;
            case 0:
               // The current value is passed back in, and icons starts as null.
               icons = (List)input.v(descriptor, 0, serializers[0], icons);
               seenFields |= 1;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // If icons never appears, the mask is 0 and null is passed with it. If icons is present, the
      // mask is 1.
      return new AppIconsResult(seenFields, icons);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AppIconsResult)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AppIconsResult value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      AppIconsResult$Companion companion = AppIconsResult.Companion;
      boolean encodeDefaults = output.z(descriptor);
      List icons = value.icons;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(icons, EmptyList.INSTANCE)) {
         output.w(descriptor, 0, AppIconsResult.childSerializers[0], icons);
      }

      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
