/*
 * Carries the kiosk screen's colours and icon size as strings, none of them required. The
 * serializer's constructor keeps each value only when its mask bit is set, and the value methods
 * use all three fields.
 */
package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The kiosk screen's look: background and text colours and the icon size, as plain text.
 */
@Serializable
public final class KioskThemeDto {
    public static final KioskThemeDto$Companion Companion = new KioskThemeDto$Companion();
    public final String backgroundColor;
    public final String iconSize;
    public final String textColor;

    // Used by the generated serializer; a missing field falls back to null.
    public KioskThemeDto(int mask, String backgroundColor, String textColor, String iconSize) {
        // The bits are backgroundColor 1, textColor 2 and iconSize 4. Mask 3 keeps both colours
        // and leaves iconSize null even if a value was passed.
        this.backgroundColor = (mask & 1) == 0 ? null : backgroundColor;
        this.textColor = (mask & 2) == 0 ? null : textColor;
        this.iconSize = (mask & 4) == 0 ? null : iconSize;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KioskThemeDto)) {
            return false;
        }
        KioskThemeDto theme = (KioskThemeDto)other;
        return Intrinsics.areEqual(this.backgroundColor, theme.backgroundColor) && Intrinsics.areEqual(this.textColor, theme.textColor) && Intrinsics.areEqual(this.iconSize, theme.iconSize);
    }

    @Override
    public final int hashCode() {
        // Each field is added and the sum multiplied by 31, with 0 for a null field, so three
        // nulls give 0.
        int result = (this.backgroundColor == null ? 0 : this.backgroundColor.hashCode()) * 31;
        result = (result + (this.textColor == null ? 0 : this.textColor.hashCode())) * 31;
        return result + (this.iconSize == null ? 0 : this.iconSize.hashCode());
    }

    @Override
    public final String toString() {
        return "KioskThemeDto(backgroundColor=" + this.backgroundColor + ", textColor=" + this.textColor + ", iconSize=" + this.iconSize + ")";
    }
}
