package welrorix.agent;

import com.welrorix.proto.AppIconsRequest$Companion;

import serializers.ListSerializer;
import serializers.TextSerializer;
import lists.EmptyItems;
import app.messaging.PayloadSerializer;
import app.messaging.SerializableWith;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

@SerializableWith
public final class AppIconsRequest {
    public static final AppIconsRequest$Companion Companion = new AppIconsRequest$Companion();
    public static final PayloadSerializer[] $childSerializers;
    public final List packages;

    static {
        // There is one entry, a list-of-strings serializer for packages. Its position must match
        // the field order.
        $childSerializers = new PayloadSerializer[]{new ListSerializer(TextSerializer.INSTANCE, 0)};
    }

    // Used by the generated serializer; a missing list falls back to the empty list.
    public AppIconsRequest(int mask, List packages) {
        // The only field is optional. A missing list becomes the shared empty list, never null.
        if ((mask & 1) == 0) {
            this.packages = EmptyItems.INSTANCE;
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
        // Equality is by list contents, so two empty requests are equal.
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

    public AppIconsRequest() {
        // A request built this way asks for an empty package list.
        EmptyItems emptyList = EmptyItems.INSTANCE;
        this.packages = emptyList;
    }
}
