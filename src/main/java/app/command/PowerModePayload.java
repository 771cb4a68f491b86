/*
 * Holds the decoded power mode payload, whose one field, mode, is required: the constructor
 * rejects a presence mask without bit 1, and equality, hash and text all follow mode alone.
 */
package app.command;

import com.welrorix.core.command.handlers.DevicePowerModeHandler$Payload$$serializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The power mode command's payload: the mode to switch to.
 */
@Serializable
public final class PowerModePayload {
    public static final PowerModePayloadCompanion Companion = new PowerModePayloadCompanion();
    public final String mode;

    /**
     * i is the presence mask; bit 1 marks mode.
     */
    public PowerModePayload(int i, String mode) {
        // mode is required
        if (1 != (i & 1)) {
            // A mask without bit 1, such as 0 or 2, throws the serializer's missing field
            // exception for mode, while 1 or 3 passes and mode is assigned.
            PluginExceptionsKt.throwMissingFieldException(i, 1, DevicePowerModeHandler$Payload$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.mode = mode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PowerModePayload)) {
            return false;
        }
        return Intrinsics.areEqual(this.mode, ((PowerModePayload) other).mode);
    }

    @Override
    public final int hashCode() {
        // A null mode hashes to 0, which matches equals treating two null modes as equal.
        return this.mode == null ? 0 : this.mode.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(mode=" + this.mode + ")";
    }
}
