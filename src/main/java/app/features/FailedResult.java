/*
 * Failure outcome of a feature toggle that carries a reason text. Equality and hash follow the
 * reason alone, so two failures with the same reason compare equal.
 */
package app.features;

import util.HashCombiner;

import kotlin.jvm.internal.Intrinsics;

public final class FailedResult implements FeatureResult {
    public final String reason;
    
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
        FailedResult failedResult = (FailedResult)obj;
        if (!Intrinsics.areEqual(this.reason, failedResult.reason)) {
            return false;
        }
        return true;
    }
    
    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }
    
    @Override
    public final String toString() {
        // Renders as "Failed(reason=" followed by the reason and a closing parenthesis.
        return HashCombiner.appendAndClose(new StringBuilder("Failed(reason="), this.reason, ")");
    }
}
