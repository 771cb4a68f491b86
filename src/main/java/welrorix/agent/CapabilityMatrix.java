/*
 * Reports the agent's identity, device details and capabilities together under a protocol version.
 * These are the same parts an enrollment request carries, minus the token and hardware id. The
 * public constructor always stamps "1.0". Deserialization requires agent, device and capabilities
 * and uses "1.0" only when the version is absent.
 */
package welrorix.agent;

import com.welrorix.proto.CapabilityMatrix$$serializer;
import com.welrorix.proto.CapabilityMatrix$Companion;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import model.DeviceInfo;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class CapabilityMatrix {
    public static final CapabilityMatrix$Companion Companion = new CapabilityMatrix$Companion();
    public final AgentInfo agent;
    public final Capabilities capabilities;
    public final DeviceInfo device;
    public final String protocolVersion;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public CapabilityMatrix(int mask, String protocolVersion, AgentInfo agent, DeviceInfo device, Capabilities capabilities) {
        // 14 is binary 1110, so bits 2, 4 and 8 (agent, device and capabilities) must be set,
        // while bit 1 may be clear. Mask 14 yields version "1.0", and mask 15 keeps the sent
        // version.
        if (14 != (mask & 14)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 14, CapabilityMatrix$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        if ((mask & 1) == 0) {
            this.protocolVersion = "1.0";
        } else {
            this.protocolVersion = protocolVersion;
        }
        this.agent = agent;
        this.device = device;
        this.capabilities = capabilities;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CapabilityMatrix)) {
            return false;
        }
        CapabilityMatrix capabilityMatrix = (CapabilityMatrix)other;
        return Intrinsics.areEqual(this.protocolVersion, capabilityMatrix.protocolVersion) && Intrinsics.areEqual(this.agent, capabilityMatrix.agent) && Intrinsics.areEqual(this.device, capabilityMatrix.device) && Intrinsics.areEqual(this.capabilities, capabilityMatrix.capabilities);
    }

    @Override
    public final int hashCode() {
        // Multiplies by 31 between fields in declaration order. Every field is dereferenced, so
        // none may be null.
        return this.capabilities.hashCode() + ((this.device.hashCode() + ((this.agent.hashCode() + (this.protocolVersion.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "CapabilityMatrix(protocolVersion=" + this.protocolVersion + ", agent=" + this.agent + ", device=" + this.device + ", capabilities=" + this.capabilities + ")";
    }

    /**
     * Takes no version argument, so every matrix built this way claims "1.0".
     */
    public CapabilityMatrix(AgentInfo agent, DeviceInfo deviceInfo, Capabilities capabilities) {
        this.protocolVersion = "1.0";
        this.agent = agent;
        this.device = deviceInfo;
        this.capabilities = capabilities;
    }
}
