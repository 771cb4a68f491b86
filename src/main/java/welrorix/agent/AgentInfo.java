/*
 * Identifies the agent by package name and version string. The one-argument constructor stamps the
 * fixed version "0.1.94". The mask constructor takes both values from serialized data and requires
 * both.
 */
package welrorix.agent;

import com.welrorix.proto.AgentInfo$$serializer;
import com.welrorix.proto.AgentInfo$Companion;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AgentInfo {
    public static final AgentInfo$Companion Companion = new AgentInfo$Companion();
    public final String packageName;
    public final String version;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AgentInfo(String version, String packageName, int mask) {
        // Mask 3 covers both fields, and either missing bit throws, so this path has no default
        // for version or packageName.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, AgentInfo$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.version = version;
        this.packageName = packageName;
    }

    public AgentInfo(String packageName) {
        this.version = "0.1.94";
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentInfo)) {
            return false;
        }
        AgentInfo agentInfo = (AgentInfo)other;
        return Intrinsics.areEqual(this.version, agentInfo.version) && Intrinsics.areEqual(this.packageName, agentInfo.packageName);
    }

    @Override
    public final int hashCode() {
        // Hashes version with multiplier 31 and adds packageName's hash. Both fields are
        // dereferenced directly, so neither may be null when this runs.
        return this.packageName.hashCode() + (this.version.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AgentInfo(version=" + this.version + ", packageName=" + this.packageName + ")";
    }
}
