/*
 * Hands out the single AppScanResult$$serializer instance as the KSerializer for AppScanResult.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class AppScanResult$Companion {
   public final KSerializer serializer() {
      return (KSerializer)AppScanResult$$serializer.INSTANCE;
   }
}
