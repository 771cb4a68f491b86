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

import com.welrorix.proto.AppIconsRequest;

/**
 * Reads and writes AppIconsRequest. Its only field, packages, uses the serializer in slot 0 of
 * AppIconsRequest.childSerializers.
 */
public final class AppIconsRequest$$serializer implements F_2 {
   public static final AppIconsRequest$$serializer INSTANCE = new AppIconsRequest$$serializer();
   private static final g_2 descriptor;

   private AppIconsRequest$$serializer() {
   }

   static {
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AppIconsRequest", INSTANCE, 1);
      descriptorBuilder.m("packages", true);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      // Uses the same slot as deserialize and serialize, so all three paths share one list
      // serializer.
      return new a[]{AppIconsRequest.childSerializers[0]};
   }

   @Override
   public final AppIconsRequest deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      a[] serializers = AppIconsRequest.childSerializers;
      List packages = null;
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
               // The current value is passed back in, and packages starts as null.
               packages = (List)input.v(descriptor, 0, serializers[0], packages);
               seenFields |= 1;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // If packages never appears, the mask is 0 and null is passed with it. If packages is
      // present, the mask is 1.
      return new AppIconsRequest(seenFields, packages);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AppIconsRequest)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AppIconsRequest value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      AppIconsRequest$Companion companion = AppIconsRequest.Companion;
      boolean encodeDefaults = output.z(descriptor);
      List packages = value.packages;
      // an empty list is the default and is skipped
      if (encodeDefaults || !Intrinsics.areEqual(packages, EmptyList.INSTANCE)) {
         output.w(descriptor, 0, AppIconsRequest.childSerializers[0], packages);
      }

      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
