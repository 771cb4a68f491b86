package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;

import app.messaging.a;
import app.messaging.o_2;

import c3.g_2;

import d3.b_2;
import d3.c_2;
import d3.d_2;

import e3.F_2;
import e3.S_2;
import e3.e0_2;
import e3.f_2;
import e3.g0_2;
import e3.s0;

import g3.x_2;

import com.welrorix.proto.AppInfo;

/**
 * Reads and writes AppInfo. pkg and label are always written. The four later fields are written
 * only when they differ from their default or when defaults are requested.
 */
public final class AppInfo$$serializer implements F_2 {
   public static final AppInfo$$serializer INSTANCE = new AppInfo$$serializer();
   private static final g_2 descriptor;

   private AppInfo$$serializer() {
   }

   static {
      // Six names give indices 0 to 5, and their order must match childSerializers and the bits in
      // deserialize.
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AppInfo", INSTANCE, 6);
      descriptorBuilder.m("pkg", false);
      descriptorBuilder.m("label", false);
      descriptorBuilder.m("system", true);
      descriptorBuilder.m("launchable", true);
      descriptorBuilder.m("versionName", true);
      descriptorBuilder.m("versionCode", true);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      s0 stringSerializer = s0.a;
      a nullableStringSerializer = b3.a.c(stringSerializer);
      a nullableLongSerializer = b3.a.c(S_2.a);
      // Slot order must match the descriptor indices. Only versionName and versionCode get
      // nullable wrappers.
      return new a[]{(a)stringSerializer, (a)stringSerializer, (a)f_2.a, (a)f_2.a, nullableStringSerializer, nullableLongSerializer};
   }

   @Override
   public final AppInfo deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      String pkg = null;
      String label = null;
      String versionName = null;
      Long versionCode = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      // Absent booleans reach the constructor as false. Only the mask bit shows whether they were
      // sent.
      boolean system = false;
      boolean launchable = false;
      int decoding = 1;

      while(decoding != 0) {
         int index = input.e(descriptor);
         switch (index) {
            // Index -1 ends the loop. Any index above 5 throws.
            case -1:
               decoding = 0;
               break;
            case 0:
               pkg = input.t(descriptor, 0);
               seenFields |= 1;
               break;
            case 1:
               label = input.t(descriptor, 1);
               seenFields |= 2;
               break;
            case 2:
               system = input.s(descriptor, 2);
               seenFields |= 4;
               break;
            case 3:
               launchable = input.s(descriptor, 3);
               seenFields |= 8;
               break;
            case 4:
               versionName = (String)input.A(descriptor, 4, (a)s0.a, versionName);
               seenFields |= 16;
               break;
            case 5:
               versionCode = (Long)input.A(descriptor, 5, (a)S_2.a, versionCode);
               seenFields |= 32;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // The bits are 1, 2, 4, 8, 16 and 32 for indices 0 to 5. All fields present give 63, and pkg
      // with label alone give 3.
      return new AppInfo(seenFields, pkg, label, system, launchable, versionName, versionCode);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AppInfo)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AppInfo value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      output.x(descriptor, 0, value.pkg);
      output.x(descriptor, 1, value.label);
      // optional fields are skipped while they hold their default
      boolean encodeDefaults = output.z(descriptor);
      // system and launchable count as default when false, so a true flag is always written.
      boolean flag = value.system;
      if (encodeDefaults || flag) {
         output.p(descriptor, 2, flag);
      }

      encodeDefaults = output.z(descriptor);
      flag = value.launchable;
      if (encodeDefaults || flag) {
         output.p(descriptor, 3, flag);
      }

      encodeDefaults = output.z(descriptor);
      String versionName = value.versionName;
      // versionName and versionCode count as default when null.
      if (encodeDefaults || versionName != null) {
         output.v(descriptor, 4, (a)s0.a, versionName);
      }

      encodeDefaults = output.z(descriptor);
      Long versionCode = value.versionCode;
      if (encodeDefaults || versionCode != null) {
         output.v(descriptor, 5, (a)S_2.a, versionCode);
      }

      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
