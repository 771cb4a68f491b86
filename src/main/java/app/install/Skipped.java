/*
 * Install outcome for a skipped install, holding a required reason; two instances are equal
 * exactly when their reasons are equal.
 */
package app.install;

import kotlin.jvm.internal.Intrinsics;

/** Outcome that was skipped, with the reason. */
public final class Skipped implements InstallOutcome {
    public final String reason;

    public Skipped(final String reason) {
        // Rejects a null reason, which lets hashCode return reason.hashCode() directly, the same
        // value as the string's own hash.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.reason = reason;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Skipped)) {
            return false;
        }
        final Skipped other = (Skipped) o;
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Skipped(reason=" + reason + ")";
    }

}
