package model;

import com.welrorix.proto.LocationDto;
import com.welrorix.proto.TelemetrySnapshot$Companion;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * What the device reports about itself beside its state at a check-in: its last known location and
 * its identities. Either may be missing.
 */
@Serializable
public final class TelemetrySnapshot {
    public static final TelemetrySnapshot$Companion Companion = new TelemetrySnapshot$Companion();
    public final IdentityInfo identity;
    public final LocationDto location;

    // Used by the generated serializer; a missing field falls back to null.
    public TelemetrySnapshot(int mask, LocationDto location, IdentityInfo identity) {
        this.location = (mask & 1) == 0 ? null : location;
        this.identity = (mask & 2) == 0 ? null : identity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TelemetrySnapshot)) {
            return false;
        }
        TelemetrySnapshot snapshot = (TelemetrySnapshot)other;
        return Intrinsics.areEqual(this.location, snapshot.location) && Intrinsics.areEqual(this.identity, snapshot.identity);
    }

    @Override
    public final int hashCode() {
        LocationDto location = this.location;
        IdentityInfo identity = this.identity;
        return (location == null ? 0 : location.hashCode()) * 31 + (identity == null ? 0 : identity.hashCode());
    }

    @Override
    public final String toString() {
        return "TelemetrySnapshot(location=" + this.location + ", identity=" + this.identity + ")";
    }
}
