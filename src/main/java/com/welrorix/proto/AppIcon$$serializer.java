package com.welrorix.proto;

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
import e3.s0;

import g3.x_2;

import com.welrorix.proto.AppIcon;

/**
 * Reads and writes AppIcon with pkg at index 0 and pngBase64 at index 1. Neither field is ever
 * skipped on write.
 */
public final class AppIcon$$serializer implements F_2 {
   public static final AppIcon$$serializer INSTANCE = new AppIcon$$serializer();
   private static final g_2 descriptor;

   private AppIcon$$serializer() {
   }

   static {
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AppIcon", INSTANCE, 2);
      descriptorBuilder.m("pkg", false);
      descriptorBuilder.m("pngBase64", false);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      s0 stringElement = s0.a;
      return new a[]{(a)stringElement, (a)stringElement};
   }

   @Override
   public final AppIcon deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      String pkg = null;
      String pngBase64 = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         int index = input.e(descriptor);
         switch (index) {
            // Index -1 ends the loop. Any index other than 0 or 1 throws.
            case -1:
               decoding = 0;
               break;
            case 0:
               pkg = input.t(descriptor, 0);
               seenFields |= 1;
               break;
            case 1:
               pngBase64 = input.t(descriptor, 1);
               seenFields |= 2;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // Here the mask is the last argument. With both fields present it is 3. An absent field
      // arrives as null with its bit clear.
      return new AppIcon(pkg, pngBase64, seenFields);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AppIcon)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AppIcon value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      output.x(descriptor, 0, value.pkg);
      output.x(descriptor, 1, value.pngBase64);
      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
