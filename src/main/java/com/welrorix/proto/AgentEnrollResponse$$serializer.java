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

import com.welrorix.proto.AgentEnrollResponse;

/**
 * Reads and writes AgentEnrollResponse by field index. Indices 0 to 3 follow the order in which
 * the names are added to the descriptor below.
 */
public final class AgentEnrollResponse$$serializer implements F_2 {
   public static final AgentEnrollResponse$$serializer INSTANCE = new AgentEnrollResponse$$serializer();
   private static final g_2 descriptor;

   private AgentEnrollResponse$$serializer() {
   }

   static {
      // The count 4 must equal the number of names added next. Their order fixes each field's
      // index, its bit in the decode mask and its slot in childSerializers.
      g0_2 descriptorBuilder = new g0_2("com.welrorix.proto.AgentEnrollResponse", INSTANCE, 4);
      // The second argument is true for exactly the fields that serialize may leave out. deviceId
      // is the only field that is always written.
      descriptorBuilder.m("protocolVersion", true);
      descriptorBuilder.m("deviceId", false);
      descriptorBuilder.m("configurationName", true);
      descriptorBuilder.m("deviceSecret", true);
      descriptor = (g_2)descriptorBuilder;
   }

   @Override
   public final a[] childSerializers() {
      s0 stringElement = s0.a;
      a nullableStringSerializer = b3.a.c(stringElement);
      a nullableStringSerializer1 = b3.a.c(stringElement);
      // Slot order must match the descriptor indices. Only configurationName and deviceSecret get
      // nullable wrappers.
      return new a[]{(a)stringElement, (a)stringElement, nullableStringSerializer, nullableStringSerializer1};
   }

   @Override
   public final AgentEnrollResponse deserialize(c_2 decoder) {
      Intrinsics.checkNotNullParameter((Object)decoder, "decoder");
      g_2 descriptor = this.getDescriptor();
      b_2 input = decoder.a(descriptor);
      String protocolVersion = null;
      String deviceId = null;
      String configurationName = null;
      String deviceSecret = null;
      // one bit per field that was present in the input
      int seenFields = 0;
      int decoding = 1;

      while(decoding != 0) {
         int index = input.e(descriptor);
         switch (index) {
            // Index -1 ends the loop. Any index outside 0 to 3 throws.
            case -1:
               decoding = 0;
               break;
            case 0:
               protocolVersion = input.t(descriptor, 0);
               seenFields |= 1;
               break;
            case 1:
               deviceId = input.t(descriptor, 1);
               seenFields |= 2;
               break;
            case 2:
               configurationName = (String)input.A(descriptor, 2, (a)s0.a, configurationName);
               seenFields |= 4;
               break;
            case 3:
               deviceSecret = (String)input.A(descriptor, 3, (a)s0.a, deviceSecret);
               seenFields |= 8;
               break;
            default:
               throw new o_2(index);
         }
      }

      input.o(descriptor);
      // With all four fields present the mask is 15, and with only deviceId it is 2. Here the mask
      // is the first constructor argument.
      return new AgentEnrollResponse(seenFields, protocolVersion, deviceId, configurationName, deviceSecret);
   }

   @Override
   public void serialize(d_2 encoder, Object value) {
      this.serialize(encoder, (AgentEnrollResponse)value);
   }

   @Override
   public final g_2 getDescriptor() {
      return descriptor;
   }

   public final void serialize(d_2 encoder, AgentEnrollResponse value) {
      Intrinsics.checkNotNullParameter((Object)encoder, "encoder");
      Intrinsics.checkNotNullParameter((Object)value, "value");
      g_2 descriptor = this.getDescriptor();
      x_2 output = encoder.a(descriptor);
      boolean encodeDefaults = output.z(descriptor);
      // For protocolVersion the default is the literal "1.0".
      String stringValue = value.protocolVersion;
      // optional fields are skipped while they hold their default
      if (encodeDefaults || !Intrinsics.areEqual(stringValue, "1.0")) {
         output.x(descriptor, 0, stringValue);
      }

      output.x(descriptor, 1, value.deviceId);
      // The flag is read again before each optional field.
      encodeDefaults = output.z(descriptor);
      String configurationName = value.configurationName;
      // configurationName and deviceSecret count as default when null.
      if (encodeDefaults || configurationName != null) {
         output.v(descriptor, 2, (a)s0.a, configurationName);
      }

      encodeDefaults = output.z(descriptor);
      stringValue = value.deviceSecret;
      if (encodeDefaults || stringValue != null) {
         output.v(descriptor, 3, (a)s0.a, stringValue);
      }

      output.y(descriptor);
   }

   @Override
   public a[] typeParametersSerializers() {
      return e0_2.b;
   }
}
