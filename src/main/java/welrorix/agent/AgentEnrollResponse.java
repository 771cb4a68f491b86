/*
 * Holds the answer to enrollment: the assigned device id, an optional configuration name, an
 * optional device secret and the protocol version. Only the mask constructor exists, so instances
 * come from deserialization alone. There deviceId is the one required field and protocolVersion
 * defaults to "1.0" when absent. equals, hashCode and toString all treat the two optional strings
 * as possibly null.
 */
package welrorix.agent;

import com.welrorix.proto.AgentEnrollResponse$$serializer;
import com.welrorix.proto.AgentEnrollResponse$Companion;

import kotlinx.serialization.Serializable;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AgentEnrollResponse {
    public static final AgentEnrollResponse$Companion Companion = new AgentEnrollResponse$Companion();
    public final String configurationName;
    public final String deviceSecret;
    public final String deviceId;
    public final String protocolVersion;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AgentEnrollResponse(int mask, String protocolVersion, String deviceId, String configurationName, String deviceSecret) {
        // Only bit 2, deviceId, is mandatory. A mask without it throws before any field is set.
        if (2 != (mask & 2)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 2, AgentEnrollResponse$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // Bits 1, 4 and 8 are optional. A missing version becomes "1.0", while a missing
        // configurationName or deviceSecret becomes null. For example, mask 2 gives version "1.0"
        // with both optional fields null, and mask 15 keeps all four sent values.
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        this.deviceId = deviceId;
        if ((mask & 4) == 0) {
            this.configurationName = null;
        } else {
            this.configurationName = configurationName;
        }
        if ((mask & 8) == 0) {
            this.deviceSecret = null;
        } else {
            this.deviceSecret = deviceSecret;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentEnrollResponse)) {
            return false;
        }
        AgentEnrollResponse agentEnrollResponse = (AgentEnrollResponse)other;
        return Intrinsics.areEqual(this.protocolVersion, agentEnrollResponse.protocolVersion) && Intrinsics.areEqual(this.deviceId, agentEnrollResponse.deviceId) && Intrinsics.areEqual(this.configurationName, agentEnrollResponse.configurationName) && Intrinsics.areEqual(this.deviceSecret, agentEnrollResponse.deviceSecret);
    }

    @Override
    public final int hashCode() {
        // protocolVersion and deviceId are hashed directly. configurationName and deviceSecret are
        // guarded to 0 when null before the final multiply-and-add.
        int result = HashCombiner.combineString(this.protocolVersion.hashCode() * 31, 31, this.deviceId);
        String configurationName = this.configurationName;
        int hashCode = (result + (configurationName == null ? 0 : configurationName.hashCode())) * 31;
        String deviceSecret = this.deviceSecret;
        return hashCode + (deviceSecret != null ? deviceSecret.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AgentEnrollResponse(protocolVersion=");
        stringBuilder.append(this.protocolVersion);
        stringBuilder.append(", deviceId=");
        stringBuilder.append(this.deviceId);
        stringBuilder.append(", configurationName=");
        stringBuilder.append(this.configurationName);
        stringBuilder.append(", deviceSecret=");
        return HashCombiner.appendAndClose(stringBuilder, this.deviceSecret, ")");
    }
}
