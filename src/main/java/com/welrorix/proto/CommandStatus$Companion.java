/*
 * Returns the CommandStatus serializer from a lazy holder, which builds it on first use and hands
 * back the same value afterwards.
 */
package com.welrorix.proto;

import kotlin.Lazy;

import kotlinx.serialization.KSerializer;

import welrorix.agent.CommandStatus;

public final class CommandStatus$Companion {
    public final KSerializer<CommandStatus> serializer() {
        return (KSerializer) ((Lazy) CommandStatus.serializerDelegate).getValue();
    }
}
