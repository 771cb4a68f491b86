/*
 * Carries a serializable snapshot of device status: battery level and charging, lock and kiosk
 * flags, Android release, last boot time, agent version and power mode. Instances come either from
 * the serializer through the mask constructor or from the short constructor. The mask constructor
 * insists on six fields and lets agentVersion and powerMode be absent. The short constructor
 * always sets locked to false. equals, hashCode and toString all cover the same eight fields, so
 * two states with equal fields compare and hash alike.
 */
package welrorix.agent;

import com.welrorix.proto.AgentDeviceStateDto$$serializer;
import com.welrorix.proto.AgentDeviceStateDto$Companion;

import kotlinx.serialization.Serializable;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AgentDeviceState {
    public static final AgentDeviceStateDto$Companion Companion = new AgentDeviceStateDto$Companion();
    public final String agentVersion;
    public final int battery;
    public final boolean charging;
    public final String androidRelease;
    public final boolean kioskActive;
    public final boolean locked;
    public final long lastBootAt;
    public final String powerMode;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AgentDeviceState(int mask, int battery, boolean charging, boolean locked, boolean kioskActive, String androidRelease, long lastBootAt, String agentVersion, String powerMode) {
        // The low six bits (63 is binary 111111) are the required fields. If any is clear,
        // throwMissingFieldException reports which ones against the serializer descriptor and the
        // object is never built. For example, mask 63 passes and leaves agentVersion and powerMode
        // null, while mask 62 fails.
        if (63 != (mask & 63)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 63, AgentDeviceStateDto$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.battery = battery;
        this.charging = charging;
        this.locked = locked;
        this.kioskActive = kioskActive;
        this.androidRelease = androidRelease;
        this.lastBootAt = lastBootAt;
        // Bits 64 and 128 mark the two optional strings. A clear bit stores null and ignores
        // whatever argument was passed in that position.
        if ((mask & 64) == 0) {
            this.agentVersion = null;
        } else {
            this.agentVersion = agentVersion;
        }
        if ((mask & 128) == 0) {
            this.powerMode = null;
        } else {
            this.powerMode = powerMode;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AgentDeviceState)) {
            return false;
        }
        AgentDeviceState agentDeviceState = (AgentDeviceState)other;
        return this.battery == agentDeviceState.battery && this.charging == agentDeviceState.charging && this.locked == agentDeviceState.locked && this.kioskActive == agentDeviceState.kioskActive && Intrinsics.areEqual(this.androidRelease, agentDeviceState.androidRelease) && this.lastBootAt == agentDeviceState.lastBootAt && Intrinsics.areEqual(this.agentVersion, agentDeviceState.agentVersion) && Intrinsics.areEqual(this.powerMode, agentDeviceState.powerMode);
    }

    @Override
    public final int hashCode() {
        // Folds battery, charging, locked, kioskActive, androidRelease and lastBootAt through
        // HashCombiner with multiplier 31, in that order. The two nullable strings are then added,
        // each counting as 0 when null.
        int result = HashCombiner.combineLong(this.lastBootAt, HashCombiner.combineString(HashCombiner.combineBoolean(HashCombiner.combineBoolean(HashCombiner.combineBoolean(Integer.hashCode(this.battery) * 31, 31, this.charging), 31, this.locked), 31, this.kioskActive), 31, this.androidRelease), 31);
        String agentVersion = this.agentVersion;
        int hashCode = (result + (agentVersion == null ? 0 : agentVersion.hashCode())) * 31;
        String powerMode = this.powerMode;
        return hashCode + (powerMode != null ? powerMode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AgentDeviceStateDto(battery=" + this.battery + ", charging=" + this.charging + ", locked=" + this.locked + ", kioskActive=" + this.kioskActive + ", androidRelease=" + this.androidRelease + ", lastBootAt=" + this.lastBootAt + ", agentVersion=" + this.agentVersion + ", powerMode=" + this.powerMode + ")";
    }

    /**
     * There is no locked parameter, so every state built here reports locked as false. Only the
     * mask constructor can set locked to true.
     */
    public AgentDeviceState(int battery, boolean charging, boolean kioskActive, String androidRelease, long lastBootAt, String agentVersion, String powerMode) {
        this.battery = battery;
        this.charging = charging;
        this.locked = false;
        this.kioskActive = kioskActive;
        this.androidRelease = androidRelease;
        this.lastBootAt = lastBootAt;
        this.agentVersion = agentVersion;
        this.powerMode = powerMode;
    }
}
