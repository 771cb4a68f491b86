package com.welrorix.proto;

import app.messaging.a;

public final class AppIconsResult$Companion {
   /**
    * Returns the one shared instance and never builds a new one.
    */
   public final a serializer() {
      return (a)AppIconsResult$$serializer.INSTANCE;
   }
}
