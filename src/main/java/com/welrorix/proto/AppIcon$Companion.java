/*
 * Hands out the single AppIcon$$serializer instance as the KSerializer for AppIcon.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class AppIcon$Companion {
   public final KSerializer serializer() {
      return (KSerializer)AppIcon$$serializer.INSTANCE;
   }
}
