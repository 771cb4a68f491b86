/*
 * Returns the icons collected for a request as a list of AppIcon entries. Deserialization falls
 * back to the empty list when the field is absent, and the public constructor rejects a null list.
 */
package welrorix.agent;

import com.welrorix.proto.AppIcon$$serializer;
import com.welrorix.proto.AppIconsResult$Companion;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.collections.EmptyList;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Serializable
public final class AppIconsResult {
    public static final AppIconsResult$Companion Companion = new AppIconsResult$Companion();
    /**
     * Serializes the icons field as a list, delegating each element to AppIcon's own serializer.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(AppIcon$$serializer.INSTANCE)};
    public final List icons;

    // Used by the generated serializer; a missing list falls back to the empty list.
    public AppIconsResult(int mask, List icons) {
        // A clear bit 1, as when the sender omits icons, gives Kotlin's shared empty list.
        if ((mask & 1) == 0) {
            this.icons = EmptyList.INSTANCE;
        } else {
            this.icons = icons;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppIconsResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.icons, ((AppIconsResult)other).icons);
    }

    @Override
    public final int hashCode() {
        return this.icons.hashCode();
    }

    @Override
    public final String toString() {
        return "AppIconsResult(icons=" + this.icons + ")";
    }

    public AppIconsResult(List icons) {
        Intrinsics.checkNotNullParameter(icons, "icons");
        this.icons = icons;
    }
}
