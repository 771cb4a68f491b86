/*
 * Returns the one shared CommandEnvelope$$serializer instance for CommandEnvelope values.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class CommandEnvelope$Companion {
    public final KSerializer serializer() {
        return CommandEnvelope$$serializer.INSTANCE;
    }
}
