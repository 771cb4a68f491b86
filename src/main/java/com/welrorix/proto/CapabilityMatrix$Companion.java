/*
 * Returns the one shared CapabilityMatrix$$serializer instance for CapabilityMatrix values.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class CapabilityMatrix$Companion {
    public final KSerializer serializer() {
        return CapabilityMatrix$$serializer.INSTANCE;
    }
}
