/*
 * Holds one immutable description of remote control support: a tier string, flags for screen
 * capture and input injection, and a list of transport names. The no-argument constructor and the
 * mask constructor with mask 0 give the same defaults: "none", false, false and an empty list.
 * equals, hashCode and toString all read the same four fields, so two instances with equal fields
 * compare equal and print alike.
 */
package welrorix.agent;

import com.welrorix.proto.RemoteControlCapability$Companion;

import util.HashCombiner;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

/**
 * What remote control the agent offers: its tier, screen capture, input injection and transports.
 */
@Serializable
public final class RemoteControlCapability {
    public static final RemoteControlCapability$Companion Companion = new RemoteControlCapability$Companion();
    /**
     * Slot 3 serializes transport as a string list; the other slots are built by the serializer.
     */
    public static final KSerializer[] childSerializers = {null, null, null, new ArrayListSerializer(StringSerializer.INSTANCE)};
    public final boolean inputInjection;
    public final boolean screenCapture;
    public final String tier;
    /**
     * Raw List type. With mask bit 8 set, the constructor stores the caller's list reference
     * directly.
     */
    public final List transport;

    public RemoteControlCapability() {
        this.tier = "none";
        this.screenCapture = false;
        this.inputInjection = false;
        this.transport = EmptyList.INSTANCE;
    }

    // Used by the generated serializer; missing fields fall back to their defaults.
    public RemoteControlCapability(int mask, String tier, boolean screenCapture, boolean inputInjection, List transport) {
        // Each bit guards one field. For example, mask 10 (bits 2 and 8) keeps the passed
        // screenCapture and transport, while tier falls back to "none" and inputInjection to
        // false.
        this.tier = (mask & 1) == 0 ? "none" : tier;
        this.screenCapture = (mask & 2) == 0 ? false : screenCapture;
        this.inputInjection = (mask & 4) == 0 ? false : inputInjection;
        // With bit 8 clear, the transport argument is ignored even when it is non-null.
        if ((mask & 8) == 0) {
            this.transport = EmptyList.INSTANCE;
        } else {
            this.transport = transport;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof also rejects null. The class is final, so no subclass can make equals
        // asymmetric.
        if (!(other instanceof RemoteControlCapability)) {
            return false;
        }
        RemoteControlCapability capability = (RemoteControlCapability)other;
        // Intrinsics.areEqual compares null-safely, so a null tier or transport set through the
        // mask constructor does not throw here.
        return Intrinsics.areEqual(this.tier, capability.tier) && this.screenCapture == capability.screenCapture && this.inputInjection == capability.inputInjection && Intrinsics.areEqual(this.transport, capability.transport);
    }

    @Override
    public final int hashCode() {
        // Folds tier, then screenCapture, then inputInjection through HashCombiner, starting from
        // 0 with 31 as the multiplier argument. The transport hash is then added on top instead of
        // being folded.
        int result = HashCombiner.combineBoolean(HashCombiner.combineBoolean(HashCombiner.combineString(0, 31, this.tier), 31, this.screenCapture), 31, this.inputInjection);
        return result + this.transport.hashCode();
    }

    @Override
    public final String toString() {
        return "RemoteControlCapability(tier=" + this.tier + ", screenCapture=" + this.screenCapture + ", inputInjection=" + this.inputInjection + ", transport=" + this.transport + ")";
    }
}
