/*
 * Hands out the single AppIconsRequest$$serializer instance as the KSerializer for
 * AppIconsRequest.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class AppIconsRequest$Companion {
   public final KSerializer serializer() {
      return (KSerializer)AppIconsRequest$$serializer.INSTANCE;
   }
}
