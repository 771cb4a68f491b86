/*
 * Outcome value for a failed install, carrying an optional numeric status and a required reason,
 * compared by both.
 */
package app.install;

import kotlin.jvm.internal.Intrinsics;

/** Failed outcome with an optional status code and a reason. */
public final class Failure implements InstallOutcome {
    public final Integer status;
    public final String reason;

    public Failure(final Integer status, final String reason) {
        // A null reason throws here, so reason is non-null in every instance while status may be
        // null.
        Intrinsics.checkNotNullParameter(reason, "reason");
        this.status = status;
        this.reason = reason;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Failure)) {
            return false;
        }
        final Failure other = (Failure) o;
        if (!Intrinsics.areEqual(status, other.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(reason, other.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null status hashes as 0, leaving just reason.hashCode(); status 5 adds 5 * 31 = 155 to
        // it.
        final int result = (status == null ? 0 : status.hashCode()) * 31;
        return reason.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Failure(status=" + status + ", reason=" + reason + ")";
    }

}
