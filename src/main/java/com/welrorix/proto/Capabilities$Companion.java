/*
 * Returns the one shared Capabilities$$serializer instance for Capabilities values.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class Capabilities$Companion {
    public final KSerializer serializer() {
        return Capabilities$$serializer.INSTANCE;
    }
}
