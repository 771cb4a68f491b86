/*
 * Wraps the full list of scanned applications as AppInfo entries for serialization. An absent list
 * on deserialization becomes the empty list. The public constructor stores whatever list it is
 * given without a null check.
 */
package welrorix.agent;

import com.welrorix.proto.AppInfo$$serializer;
import com.welrorix.proto.AppScanResult$Companion;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Serializable
public final class AppScanResult {
    public static final AppScanResult$Companion Companion = new AppScanResult$Companion();
    /**
     * Serializes apps as a list, delegating each element to AppInfo's serializer.
     */
    public static final KSerializer[] childSerializers = {new ArrayListSerializer(AppInfo$$serializer.INSTANCE)};
    public final List apps;

    // Used by the generated serializer; a missing list falls back to the empty list.
    public AppScanResult(int mask, List apps) {
        // Mask 0 yields Kotlin's shared empty list, so a result with no apps field still has a
        // usable list.
        if ((mask & 1) == 0) {
            this.apps = EmptyList.INSTANCE;
        } else {
            this.apps = apps;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppScanResult)) {
            return false;
        }
        return Intrinsics.areEqual(this.apps, ((AppScanResult)other).apps);
    }

    @Override
    public final int hashCode() {
        return this.apps.hashCode();
    }

    @Override
    public final String toString() {
        return "AppScanResult(apps=" + this.apps + ")";
    }

    public AppScanResult(List apps) {
        this.apps = apps;
    }
}
