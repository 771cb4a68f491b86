/*
 * Converts a policy-apply command payload to and from kotlinx.serialization formats as a structure
 * with two required elements: a string at index 0 and a boolean at index 1. Decoding accepts the
 * elements in any order the decoder yields them, setting bit 0 for policy and bit 1 for the
 * boolean. It passes the policy, the mask and the boolean to the payload constructor in that
 * order. Encoding always writes both elements in index order.
 */
package com.welrorix.core.command.handlers;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import kotlinx.serialization.encoding.CompositeEncoder;

import app.command.PolicyApplyPayload;

public final class PolicyApplyHandler$Payload$$serializer implements GeneratedSerializer {
   public static final PolicyApplyHandler$Payload$$serializer INSTANCE = new PolicyApplyHandler$Payload$$serializer();
   private static final SerialDescriptor descriptor;

   static {
      PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("com.welrorix.core.command.handlers.PolicyApplyHandler.Payload", INSTANCE, 2);
      pluginDescriptor.addElement("policy", false);
      // The serial name is value even though the decoded and encoded field is enabled; input must
      // use the key value.
      pluginDescriptor.addElement("value", false);
      descriptor = pluginDescriptor;
   }

   @Override
   public KSerializer[] childSerializers() {
      // Array positions follow the descriptor indices: 0 is the string policy and 1 is the
      // boolean.
      return new KSerializer[]{StringSerializer.INSTANCE, BooleanSerializer.INSTANCE};
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      serialize(encoder, (PolicyApplyPayload) value);
   }

   @Override
   public KSerializer[] typeParametersSerializers() {
      return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
   }

   @Override
   public PolicyApplyPayload deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
      // bit set of the elements that were read
      int seenElements = 0;
      String policy = null;
      // Starts as false, so input without a value key produces enabled false with bit 1 of the
      // mask clear.
      boolean enabled = false;
      boolean reading = true;

      while(reading) {
         int index = compositeDecoder.decodeElementIndex(descriptor);
         if (index != -1) {
            if (index != 0) {
               if (index != 1) {
                  throw new UnknownFieldException(index);
               }

               enabled = compositeDecoder.decodeBooleanElement(descriptor, 1);
               // Bit 1 (value 2) marks the boolean as present; {"policy":"p","value":true} ends
               // with mask 3.
               seenElements |= 2;
            } else {
               // Index 0 is the else branch of the outer check, so both known indices are handled
               // before any other index reaches the exception.
               policy = compositeDecoder.decodeStringElement(descriptor, 0);
               seenElements |= 1;
            }
         } else {
            reading = false;
         }
      }

      compositeDecoder.endStructure(descriptor);
      // The argument order differs from the other payloads: the mask comes second, between policy
      // and enabled.
      return new PolicyApplyPayload(policy, seenElements, enabled);
   }

   public void serialize(Encoder encoder, PolicyApplyPayload value) {
      Intrinsics.checkNotNullParameter(encoder, "encoder");
      Intrinsics.checkNotNullParameter(value, "value");
      SerialDescriptor descriptor = this.getDescriptor();
      CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor);
      // Both elements are written unconditionally, because neither is optional; policy is always
      // written before enabled.
      compositeEncoder.encodeStringElement(descriptor, 0, value.policy);
      compositeEncoder.encodeBooleanElement(descriptor, 1, value.enabled);
      compositeEncoder.endStructure(descriptor);
   }

   private PolicyApplyHandler$Payload$$serializer() {}
}
