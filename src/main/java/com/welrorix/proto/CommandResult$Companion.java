/*
 * Returns the one shared CommandResult$$serializer instance for CommandResult values.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class CommandResult$Companion {
    public final KSerializer serializer() {
        return CommandResult$$serializer.INSTANCE;
    }
}
