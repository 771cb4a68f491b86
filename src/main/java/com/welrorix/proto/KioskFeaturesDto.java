/*
 * Holds six optional switches for kiosk lock-task features, each a nullable Boolean so that an
 * unset switch stays distinct from false. The serializer's constructor keeps only the fields whose
 * bit is set in its mask. equals, hashCode and toString compare, hash and print all six fields by
 * value.
 */
package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The system features left on in kiosk lock task: home, recents, notifications, system info,
 * keyguard and the lock buttons. A null switch is not set.
 */
@Serializable
public final class KioskFeaturesDto {
    public static final KioskFeaturesDto$Companion Companion = new KioskFeaturesDto$Companion();
    public final Boolean home;
    public final Boolean keyguard;
    public final Boolean lockButtons;
    public final Boolean notifications;
    public final Boolean recents;
    public final Boolean systemInfo;

    // Used by the generated serializer; a missing field falls back to null.
    public KioskFeaturesDto(int mask, Boolean home, Boolean recents, Boolean notifications, Boolean systemInfo, Boolean keyguard, Boolean lockButtons) {
        // The bits follow the parameter order: home 1, recents 2, notifications 4, systemInfo 8,
        // keyguard 16, lockButtons 32. For example, mask 5 keeps home and notifications and leaves
        // the other four null.
        this.home = (mask & 1) == 0 ? null : home;
        this.recents = (mask & 2) == 0 ? null : recents;
        this.notifications = (mask & 4) == 0 ? null : notifications;
        this.systemInfo = (mask & 8) == 0 ? null : systemInfo;
        this.keyguard = (mask & 16) == 0 ? null : keyguard;
        this.lockButtons = (mask & 32) == 0 ? null : lockButtons;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KioskFeaturesDto)) {
            return false;
        }
        KioskFeaturesDto features = (KioskFeaturesDto)other;
        // Intrinsics.areEqual counts two nulls as equal, so two unset switches match.
        return Intrinsics.areEqual(this.home, features.home) && Intrinsics.areEqual(this.recents, features.recents) && Intrinsics.areEqual(this.notifications, features.notifications) && Intrinsics.areEqual(this.systemInfo, features.systemInfo) && Intrinsics.areEqual(this.keyguard, features.keyguard) && Intrinsics.areEqual(this.lockButtons, features.lockButtons);
    }

    @Override
    public final int hashCode() {
        int result = 0;
        // Each of the first five hashes is added and the sum is multiplied by 31, then lockButtons
        // is added last without a multiplier; a null counts as 0, so an all-null object hashes to
        // 0.
        for (Boolean flag : new Boolean[]{this.home, this.recents, this.notifications, this.systemInfo, this.keyguard}) {
            result = (result + (flag == null ? 0 : flag.hashCode())) * 31;
        }
        return result + (this.lockButtons == null ? 0 : this.lockButtons.hashCode());
    }

    @Override
    public final String toString() {
        return "KioskFeaturesDto(home=" + this.home + ", recents=" + this.recents + ", notifications=" + this.notifications + ", systemInfo=" + this.systemInfo + ", keyguard=" + this.keyguard + ", lockButtons=" + this.lockButtons + ")";
    }
}
