package com.welrorix.proto;

import app.messaging.a;

public final class AppIconsRequest$Companion {
   /**
    * Returns the one shared instance and never builds a new one.
    */
   public final a serializer() {
      return (a)AppIconsRequest$$serializer.INSTANCE;
   }
}
