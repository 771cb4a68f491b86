/*
 * Describes what the agent can do: lists of policy, app-management and device features, plus
 * remote-control and OEM capability objects. Every field is optional on deserialization. Lists
 * default to empty and the two objects to fresh no-argument instances. AgentEnrollRequest and
 * CapabilityMatrix both embed this type, so its equals and hashCode feed into theirs.
 */
package welrorix.agent;

import com.welrorix.proto.Capabilities$Companion;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.EmptyList;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Serializable
public final class Capabilities {
    public static final Capabilities$Companion Companion = new Capabilities$Companion();
    public static final KSerializer[] childSerializers;
    public final List appManagement;
    public final List device;
    public final OemCapability oem;
    public final List policy;
    public final RemoteControlCapability remoteControl;

    static {
        StringSerializer element = StringSerializer.INSTANCE;
        // Entries line up with the field order policy, appManagement, device, remoteControl, oem.
        // The three lists use string element serializers, and the last two slots are null.
        childSerializers = new KSerializer[]{new ArrayListSerializer(element), new ArrayListSerializer(element), new ArrayListSerializer(element), null, null};
    }

    // Used by the generated serializer; missing fields fall back to their defaults.
    public Capabilities(int mask, List policy, List appManagement, List device, RemoteControlCapability remoteControl, OemCapability oem) {
        // No mask check precedes this, so no field is mandatory. Mask 0 gives three empty lists
        // and new RemoteControlCapability and OemCapability objects, while mask 31 keeps
        // everything sent.
        EmptyList empty = EmptyList.INSTANCE;
        if ((mask & 1) == 0) {
            this.policy = empty;
        } else {
            this.policy = policy;
        }
        if ((mask & 2) == 0) {
            this.appManagement = empty;
        } else {
            this.appManagement = appManagement;
        }
        if ((mask & 4) == 0) {
            this.device = empty;
        } else {
            this.device = device;
        }
        if ((mask & 8) == 0) {
            // Each instance gets its own default object here, unlike the lists, which share
            // Kotlin's single EmptyList.
            this.remoteControl = new RemoteControlCapability();
        } else {
            this.remoteControl = remoteControl;
        }
        if ((mask & 16) == 0) {
            this.oem = new OemCapability();
        } else {
            this.oem = oem;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Capabilities)) {
            return false;
        }
        Capabilities capabilities = (Capabilities)other;
        return Intrinsics.areEqual(this.policy, capabilities.policy) && Intrinsics.areEqual(this.appManagement, capabilities.appManagement) && Intrinsics.areEqual(this.device, capabilities.device) && Intrinsics.areEqual(this.remoteControl, capabilities.remoteControl) && Intrinsics.areEqual(this.oem, capabilities.oem);
    }

    @Override
    public final int hashCode() {
        // Folds policy, appManagement and device through HashCombiner with multiplier 31, then
        // remoteControl, then adds oem. All five must be non-null here.
        return this.oem.hashCode() + ((this.remoteControl.hashCode() + HashCombiner.combineList(this.device, HashCombiner.combineList(this.appManagement, this.policy.hashCode() * 31, 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Capabilities(policy=" + this.policy + ", appManagement=" + this.appManagement + ", device=" + this.device + ", remoteControl=" + this.remoteControl + ", oem=" + this.oem + ")";
    }

    /**
     * Only appManagement, device and oem are null-checked; policy and remoteControl are stored
     * unchecked.
     */
    public Capabilities(List policy, List appManagement, List device, RemoteControlCapability remoteControl, OemCapability oem) {
        Intrinsics.checkNotNullParameter(appManagement, "appManagement");
        Intrinsics.checkNotNullParameter(device, "device");
        Intrinsics.checkNotNullParameter(oem, "oem");
        this.policy = policy;
        this.appManagement = appManagement;
        this.device = device;
        this.remoteControl = remoteControl;
        this.oem = oem;
    }
}
