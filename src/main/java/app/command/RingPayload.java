package app.command;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class RingPayload {
    public static final RingPayloadCompanion Companion = new RingPayloadCompanion();
    public final Long durationMs;

    /**
     * i is the presence mask. With i = 0, durationMs ends up null even when a non-null value is
     * passed.
     */
    public RingPayload(int i, Long durationMs) {
        // bit 0 of the mask tells whether durationMs was present
        if ((i & 1) == 0) {
            this.durationMs = null;
        } else {
            this.durationMs = durationMs;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RingPayload)) {
            return false;
        }
        RingPayload ringPayload = (RingPayload) other;
        return Intrinsics.areEqual(this.durationMs, ringPayload.durationMs);
    }

    @Override
    public final int hashCode() {
        // A null duration hashes to 0, which matches equals treating two null durations as equal.
        if (this.durationMs == null) {
            return 0;
        }
        return this.durationMs.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(durationMs=" + this.durationMs + ")";
    }
}
