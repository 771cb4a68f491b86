/*
 * Bundles what a device sends to enroll: an enrollment token, agent identity, device details, its
 * capabilities and an optional hardware id, stamped with a protocol version. The public
 * constructor rejects a null agent, device or capabilities and always fixes the version at "1.0".
 * The mask constructor lets a deserialized request carry its own version or fall back to "1.0".
 * equals and hashCode compare all six fields, and toString prints them in the same order.
 */
package welrorix.agent;

import com.welrorix.proto.AgentEnrollRequest$$serializer;
import com.welrorix.proto.AgentEnrollRequest$Companion;

import kotlinx.serialization.Serializable;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import model.DeviceInfo;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AgentEnrollRequest {
    public static final AgentEnrollRequest$Companion Companion = new AgentEnrollRequest$Companion();
    public final AgentInfo agent;
    public final Capabilities capabilities;
    public final DeviceInfo device;
    public final String enrollToken;
    public final String hardwareId;
    public final String protocolVersion;

    /**
     * enrollToken and hardwareId are not checked here and may be passed as null.
     */
    public AgentEnrollRequest(String enrollToken, AgentInfo agent, DeviceInfo device, Capabilities capabilities, String hardwareId) {
        Intrinsics.checkNotNullParameter(agent, "agent");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(capabilities, "capabilities");
        // The version is not a parameter, so every request built through this constructor claims
        // version "1.0".
        this.protocolVersion = "1.0";
        this.enrollToken = enrollToken;
        this.agent = agent;
        this.device = device;
        this.capabilities = capabilities;
        this.hardwareId = hardwareId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentEnrollRequest)) {
            return false;
        }
        AgentEnrollRequest agentEnrollRequest = (AgentEnrollRequest)other;
        return Intrinsics.areEqual(this.protocolVersion, agentEnrollRequest.protocolVersion) && Intrinsics.areEqual(this.enrollToken, agentEnrollRequest.enrollToken) && Intrinsics.areEqual(this.agent, agentEnrollRequest.agent) && Intrinsics.areEqual(this.device, agentEnrollRequest.device) && Intrinsics.areEqual(this.capabilities, agentEnrollRequest.capabilities) && Intrinsics.areEqual(this.hardwareId, agentEnrollRequest.hardwareId);
    }

    @Override
    public final int hashCode() {
        // Combines protocolVersion, enrollToken, agent, device and capabilities with multiplier 31
        // between each. It then adds hardwareId's hash, or 0 when hardwareId is null.
        return (this.hardwareId == null ? 0 : this.hardwareId.hashCode()) + ((this.capabilities.hashCode() + ((this.device.hashCode() + ((this.agent.hashCode() + HashCombiner.combineString(this.protocolVersion.hashCode() * 31, 31, this.enrollToken)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AgentEnrollRequest(protocolVersion=");
        stringBuilder.append(this.protocolVersion);
        stringBuilder.append(", enrollToken=");
        stringBuilder.append(this.enrollToken);
        stringBuilder.append(", agent=");
        stringBuilder.append(this.agent);
        stringBuilder.append(", device=");
        stringBuilder.append(this.device);
        stringBuilder.append(", capabilities=");
        stringBuilder.append(this.capabilities);
        stringBuilder.append(", hardwareId=");
        return HashCombiner.appendAndClose(stringBuilder, this.hardwareId, ")");
    }

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AgentEnrollRequest(int mask, String protocolVersion, String enrollToken, AgentInfo agent, DeviceInfo device, Capabilities capabilities, String hardwareId) {
        // 30 is binary 11110, so bits 2, 4, 8 and 16 (enrollToken, agent, device and capabilities)
        // are required. Bit 1 (protocolVersion) and bit 32 (hardwareId) may be clear. Mask 30
        // yields a request with version "1.0" and no hardware id, while mask 31 keeps the sent
        // version.
        if (30 != (mask & 30)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 30, AgentEnrollRequest$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.protocolVersion = (mask & 1) == 0 ? "1.0" : protocolVersion;
        this.enrollToken = enrollToken;
        this.agent = agent;
        this.device = device;
        this.capabilities = capabilities;
        if ((mask & 32) == 0) {
            this.hardwareId = null;
        } else {
            this.hardwareId = hardwareId;
        }
    }
}
