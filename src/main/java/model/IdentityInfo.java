package model;

import com.welrorix.proto.IdentityInfo$Companion;

import util.HashCombiner;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;

import java.util.List;

/**
 * The device's serial number and its SIM identities: IMEIs, IMSIs, ICCIDs and phone numbers.
 */
@Serializable
public final class IdentityInfo {
    public static final IdentityInfo$Companion Companion = new IdentityInfo$Companion();
    /**
     * Slots 1 to 4 serialize the four string lists; slot 0 is built by the serializer.
     */
    public static final KSerializer[] serializers;
    public final List iccid;
    public final List imei;
    public final List imsi;
    public final List phoneNumber;
    public final String serial;

    static {
        StringSerializer element = StringSerializer.INSTANCE;
        serializers = new KSerializer[]{null, new ArrayListSerializer(element), new ArrayListSerializer(element), new ArrayListSerializer(element), new ArrayListSerializer(element)};
    }

    // Used by the generated serializer; missing fields fall back to their defaults.
    public IdentityInfo(int mask, String serial, List imei, List imsi, List iccid, List phoneNumber) {
        // No bit is required: serial falls back to null and each list to the empty list.
        EmptyList empty = EmptyList.INSTANCE;
        this.serial = (mask & 1) == 0 ? null : serial;
        this.imei = (mask & 2) == 0 ? empty : imei;
        this.imsi = (mask & 4) == 0 ? empty : imsi;
        this.iccid = (mask & 8) == 0 ? empty : iccid;
        this.phoneNumber = (mask & 16) == 0 ? empty : phoneNumber;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IdentityInfo)) {
            return false;
        }
        IdentityInfo identityInfo = (IdentityInfo)other;
        return Intrinsics.areEqual(this.serial, identityInfo.serial) && Intrinsics.areEqual(this.imei, identityInfo.imei) && Intrinsics.areEqual(this.imsi, identityInfo.imsi) && Intrinsics.areEqual(this.iccid, identityInfo.iccid) && Intrinsics.areEqual(this.phoneNumber, identityInfo.phoneNumber);
    }

    @Override
    public final int hashCode() {
        return this.phoneNumber.hashCode() + HashCombiner.combineList(this.iccid, HashCombiner.combineList(this.imsi, HashCombiner.combineList(this.imei, HashCombiner.combineString(0, 31, this.serial), 31), 31), 31);
    }

    @Override
    public final String toString() {
        return "IdentityInfo(serial=" + this.serial + ", imei=" + this.imei + ", imsi=" + this.imsi + ", iccid=" + this.iccid + ", phoneNumber=" + this.phoneNumber + ")";
    }
}
