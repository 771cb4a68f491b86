package app.command;

import kotlinx.serialization.Serializable;
import com.welrorix.core.command.handlers.PolicyApplyHandler$Payload$$serializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class PolicyApplyPayload {
    public static final PolicyApplyPayloadCompanion Companion = new PolicyApplyPayloadCompanion();
    public final boolean enabled;
    public final String policy;

    /**
     * Both low bits of the mask must be set. A mask of 1 or 2 ends in a missing-field exception.
     */
    public PolicyApplyPayload(String policy, int i, boolean enabled) {
        // both fields are required
        if (3 != (i & 3)) {
            PluginExceptionsKt.throwMissingFieldException(i, 3, PolicyApplyHandler$Payload$$serializer.INSTANCE.getDescriptor());
            // If the call returns, throw null raises NullPointerException, so an incomplete
            // payload is never built.
            throw null;
        }
        this.policy = policy;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PolicyApplyPayload)) {
            return false;
        }
        PolicyApplyPayload policyApplyPayload = (PolicyApplyPayload) other;
        if (Intrinsics.areEqual(this.policy, policyApplyPayload.policy)) {
            return this.enabled == policyApplyPayload.enabled;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // policy must be non-null here. A payload built with a null policy throws from hashCode.
        return Boolean.hashCode(this.enabled) + (this.policy.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Payload(policy=" + this.policy + ", enabled=" + this.enabled + ")";
    }
}
