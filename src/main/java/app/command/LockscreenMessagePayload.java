package app.command;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The lock-screen message command's payload: the text to show, or null to clear it.
 */
@Serializable
public final class LockscreenMessagePayload {
    public static final LockscreenMessagePayloadCompanion Companion = new LockscreenMessagePayloadCompanion();
    public final String message;

    /**
     * i is the presence mask; bit 1 marks message.
     */
    public LockscreenMessagePayload(int i, String message) {
        // an absent message stays null
        if ((i & 1) == 0) {
            this.message = null;
        } else {
            this.message = message;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LockscreenMessagePayload)) {
            return false;
        }
        return Intrinsics.areEqual(this.message, ((LockscreenMessagePayload) other).message);
    }

    @Override
    public final int hashCode() {
        return this.message == null ? 0 : this.message.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(message=" + this.message + ")";
    }
}
