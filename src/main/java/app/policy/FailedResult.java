package app.policy;

import kotlin.jvm.internal.Intrinsics;

public final class FailedResult implements LockTaskResult {
    public final String reason;

    /**
     * LockTaskManager never passes null: it falls back to the exception's class name.
     */
    public FailedResult(String reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedResult)) {
            return false;
        }
        FailedResult failedResult = (FailedResult) obj;
        if (!Intrinsics.areEqual(this.reason, failedResult.reason)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only reason is hashed, matching equals. A null reason throws NullPointerException here.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return util.HashCombiner.appendAndClose(new StringBuilder("Failed(reason="), this.reason, ")");
    }
}
