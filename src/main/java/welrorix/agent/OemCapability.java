package welrorix.agent;

import com.welrorix.proto.OemCapability$Companion;

import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The device vendor's extra management channel: the vendor name and whether Samsung Knox is there.
 */
@Serializable
public final class OemCapability {
    public static final OemCapability$Companion Companion = new OemCapability$Companion();
    public final boolean knox;
    public final String vendor;

    public OemCapability() {
        this.vendor = "generic";
        this.knox = false;
    }

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public OemCapability(String vendor, int mask, boolean knox) {
        // Both fields are optional: vendor falls back to "generic", knox to false.
        this.vendor = (mask & 1) == 0 ? "generic" : vendor;
        this.knox = (mask & 2) == 0 ? false : knox;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OemCapability)) {
            return false;
        }
        OemCapability oemCapability = (OemCapability)other;
        return Intrinsics.areEqual(this.vendor, oemCapability.vendor) && this.knox == oemCapability.knox;
    }

    @Override
    public final int hashCode() {
        return HashCombiner.combineString(0, 31, this.vendor) + Boolean.hashCode(this.knox);
    }

    @Override
    public final String toString() {
        return "OemCapability(vendor=" + this.vendor + ", knox=" + this.knox + ")";
    }
}
