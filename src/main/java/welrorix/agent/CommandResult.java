/*
 * Holds one command's outcome as a serializable value that can be built two ways. The plain
 * constructor fixes protocolVersion at "1.0" and rejects a null commandId, status or completedAt.
 * The mask constructor is the one the generated serializer calls when decoding. Status travels as
 * its lower-case serial name through the enum serializer in slot 2 of childSerializers. equals,
 * hashCode and toString cover all five fields in declaration order.
 */
package welrorix.agent;

import com.welrorix.proto.CommandResult$$serializer;
import com.welrorix.proto.CommandResult$Companion;

import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The outcome of one command, sent back to the server with the next check-in.
 */
@Serializable
public final class CommandResult {
    public static final CommandResult$Companion Companion = new CommandResult$Companion();
    /**
     * Slot 2 serializes status under its serial names; the other slots are built by the serializer.
     */
    public static final KSerializer[] childSerializers = {null, null, CommandStatus.Companion.serializer(), null, null};
    public final String commandId;
    public final String completedAt;
    public final String detail;
    public final String protocolVersion;
    public final CommandStatus status;

    public CommandResult(String commandId, CommandStatus status, String detail, String completedAt) {
        // Kotlin's parameter checks throw on a null commandId, status or completedAt. Only detail
        // may be null.
        Intrinsics.checkNotNullParameter(commandId, "commandId");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(completedAt, "completedAt");
        // Fixed at "1.0" here, so only a decoded result can carry another version.
        this.protocolVersion = "1.0";
        this.commandId = commandId;
        this.status = status;
        this.detail = detail;
        this.completedAt = completedAt;
    }

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public CommandResult(int mask, String protocolVersion, String commandId, CommandStatus status, String detail, String completedAt) {
        // Mask 22 requires bits 2, 4 and 16: commandId, status and completedAt.
        if (22 != (mask & 22)) {
            // Mask 22 is the sum of bits 2, 4 and 16. A result without completedAt, such as mask
            // 6, fails here.
            PluginExceptionsKt.throwMissingFieldException(mask, 22, CommandResult$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // An unset bit 1 falls back to "1.0", the same value the plain constructor sets. An unset
        // bit 8 leaves detail null.
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        this.commandId = commandId;
        this.status = status;
        this.detail = (mask & 8) == 0 ? null : detail;
        this.completedAt = completedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CommandResult)) {
            return false;
        }
        CommandResult commandResult = (CommandResult)other;
        // status is compared with == because each enum constant is a single instance.
        return Intrinsics.areEqual(this.protocolVersion, commandResult.protocolVersion) && Intrinsics.areEqual(this.commandId, commandResult.commandId) && this.status == commandResult.status && Intrinsics.areEqual(this.detail, commandResult.detail) && Intrinsics.areEqual(this.completedAt, commandResult.completedAt);
    }

    @Override
    public final int hashCode() {
        // Fold with multiplier 31 over protocolVersion, commandId, status, detail and completedAt
        // in that order. A null detail adds 0.
        int result = (this.status.hashCode() + HashCombiner.combineString(this.protocolVersion.hashCode() * 31, 31, this.commandId)) * 31;
        return HashCombiner.combineString(result, 31, this.detail) + this.completedAt.hashCode();
    }

    @Override
    public final String toString() {
        return "CommandResult(protocolVersion=" + this.protocolVersion + ", commandId=" + this.commandId + ", status=" + this.status + ", detail=" + this.detail + ", completedAt=" + this.completedAt + ")";
    }
}
