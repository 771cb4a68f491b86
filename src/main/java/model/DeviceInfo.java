/*
 * Carries the enrolling device's description as a serializable value. The generated serializer
 * decodes it through the mask constructor, which demands id, androidSdkInt and isDeviceOwner. The
 * three descriptive strings are left null when absent. equals, hashCode and toString follow the
 * six fields in declaration order.
 */
package model;

import com.welrorix.proto.DeviceInfo$$serializer;
import com.welrorix.proto.DeviceInfo$Companion;

import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * The device as the agent describes it when it enrols: its id, Android version, maker and model,
 * and whether the agent is its device owner.
 */
@Serializable
public final class DeviceInfo {
    public static final DeviceInfo$Companion Companion = new DeviceInfo$Companion();
    /**
     * The SDK level is a plain int, so equals compares it with == rather than areEqual.
     */
    public final int androidSdkInt;
    public final String androidRelease;
    public final String id;
    public final boolean isDeviceOwner;
    public final String manufacturer;
    public final String model;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public DeviceInfo(int mask, String id, int androidSdkInt, String androidRelease, String manufacturer, String model, boolean isDeviceOwner) {
        // Mask 35 requires bits 1, 2 and 32: id, androidSdkInt and isDeviceOwner.
        if (35 != (mask & 35)) {
            // Reached when any of bits 1, 2 and 32 is clear. For example, mask 3 lacks bit 32 for
            // isDeviceOwner and fails here.
            PluginExceptionsKt.throwMissingFieldException(mask, 35, DeviceInfo$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.id = id;
        this.androidSdkInt = androidSdkInt;
        // Bits 4, 8 and 16 guard androidRelease, manufacturer and model. Mask 39 (35 + 4) keeps
        // androidRelease and sets the other two to null.
        this.androidRelease = (mask & 4) == 0 ? null : androidRelease;
        this.manufacturer = (mask & 8) == 0 ? null : manufacturer;
        this.model = (mask & 16) == 0 ? null : model;
        this.isDeviceOwner = isDeviceOwner;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceInfo)) {
            return false;
        }
        DeviceInfo deviceInfo = (DeviceInfo)other;
        return Intrinsics.areEqual(this.id, deviceInfo.id) && this.androidSdkInt == deviceInfo.androidSdkInt && Intrinsics.areEqual(this.androidRelease, deviceInfo.androidRelease) && Intrinsics.areEqual(this.manufacturer, deviceInfo.manufacturer) && Intrinsics.areEqual(this.model, deviceInfo.model) && this.isDeviceOwner == deviceInfo.isDeviceOwner;
    }

    @Override
    public final int hashCode() {
        // Folds id, androidSdkInt, androidRelease, manufacturer and model with multiplier 31,
        // where a null string adds 0. The flag is added last as Boolean.hashCode, which is 1231
        // for true and 1237 for false.
        int result = HashCombiner.combineString(HashCombiner.combineString(HashCombiner.combineString((this.id.hashCode() * 31 + Integer.hashCode(this.androidSdkInt)) * 31, 31, this.androidRelease), 31, this.manufacturer), 31, this.model);
        return result + Boolean.hashCode(this.isDeviceOwner);
    }

    @Override
    public final String toString() {
        return "DeviceInfo(id=" + this.id + ", androidSdkInt=" + this.androidSdkInt + ", androidRelease=" + this.androidRelease + ", manufacturer=" + this.manufacturer + ", model=" + this.model + ", isDeviceOwner=" + this.isDeviceOwner + ")";
    }
}
