package app.command;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The passcode reset command's payload: the new password, or null for none.
 */
@Serializable
public final class PasscodeResetPayload {
    public static final PasscodeResetPayloadCompanion Companion = new PasscodeResetPayloadCompanion();
    public final String newPassword;

    /**
     * i is the presence mask; bit 1 marks newPassword.
     */
    public PasscodeResetPayload(int i, String newPassword) {
        // an absent newPassword stays null
        if ((i & 1) == 0) {
            this.newPassword = null;
        } else {
            this.newPassword = newPassword;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PasscodeResetPayload)) {
            return false;
        }
        return Intrinsics.areEqual(this.newPassword, ((PasscodeResetPayload) other).newPassword);
    }

    @Override
    public final int hashCode() {
        return this.newPassword == null ? 0 : this.newPassword.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(newPassword=" + this.newPassword + ")";
    }
}
