/*
 * Lists the package names whose icons are requested. A missing list during deserialization and the
 * no-argument constructor both start from Kotlin's shared empty list.
 */
package welrorix.agent;

import com.welrorix.proto.AppIconsRequest$Companion;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.StringSerializer;
import kotlin.collections.EmptyList;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@Serializable
public final class AppIconsRequest {
    public static final AppIconsRequest$Companion Companion = new AppIconsRequest$Companion();
    /**
     * Holds one serializer per field, indexed by field position. The single entry serializes
     * packages as a list of strings.
     */
    public static final KSerializer[] childSerializers;
    public final List packages;

    static {
        childSerializers = new KSerializer[]{new ArrayListSerializer(StringSerializer.INSTANCE)};
    }

    // Used by the generated serializer; a missing list falls back to the empty list.
    public AppIconsRequest(int mask, List packages) {
        // Mask 0, meaning the sender omitted packages, gives the empty list instead of the passed
        // argument.
        if ((mask & 1) == 0) {
            this.packages = EmptyList.INSTANCE;
        } else {
            this.packages = packages;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppIconsRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.packages, ((AppIconsRequest)other).packages);
    }

    @Override
    public final int hashCode() {
        return this.packages.hashCode();
    }

    @Override
    public final String toString() {
        return "AppIconsRequest(packages=" + this.packages + ")";
    }

    /**
     * This is the only public way to build a request, and it always yields an empty package list.
     */
    public AppIconsRequest() {
        EmptyList emptyList = EmptyList.INSTANCE;
        this.packages = emptyList;
    }
}
