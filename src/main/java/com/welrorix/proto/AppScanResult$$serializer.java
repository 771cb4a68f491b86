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

import com.welrorix.proto.AppScanResult;

/**
 * Reads and writes AppScanResult. Its only field, apps, uses the serializer in slot 0 of
 * AppScanResult.childSerializers.
 */
public final class AppScanResult$$serializer implements F_2 {
   public static final AppScanResult$$serializer INSTANCE = new AppScanResult$$serializer();
   private static final g_2 descriptor;

   private AppScanResult$$serializer() {
   }

   static {
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AppScanResult", INSTANCE, 1);
      descriptorBuilder.m("apps", true);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      // Uses the same slot as deserialize and serialize, so all three paths share one list
      // serializer.
      return new a[]{AppScanResult.childSerializers[0]};
   }

   @Override
   public final AppScanResult deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      a[] serializers = AppScanResult.childSerializers;
      List apps = null;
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
               // The current value is passed back in, and apps starts as null.
               apps = (List)input.v(descriptor, 0, serializers[0], apps);
               seenFields |= 1;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // If apps never appears, the mask is 0 and null is passed with it. If apps is present, the
      // mask is 1.
      return new AppScanResult(seenFields, apps);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AppScanResult)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AppScanResult value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      AppScanResult$Companion companion = AppScanResult.Companion;
      boolean encodeDefaults = output.z(descriptor);
      List apps = value.apps;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(apps, EmptyList.INSTANCE)) {
         output.w(descriptor, 0, AppScanResult.childSerializers[0], apps);
      }

      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
