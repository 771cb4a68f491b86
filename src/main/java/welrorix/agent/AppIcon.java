/*
 * Pairs an application package name with its icon as a Base64-encoded PNG string; AppIconsResult
 * holds a list of these. Deserialization requires both fields, and the public constructor rejects
 * only a null pkg.
 */
package welrorix.agent;

import com.welrorix.proto.AppIcon$$serializer;
import com.welrorix.proto.AppIcon$Companion;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AppIcon {
    public static final AppIcon$Companion Companion = new AppIcon$Companion();
    public final String pkg;
    public final String pngBase64;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AppIcon(String pkg, String pngBase64, int mask) {
        // Both bits of mask 3 are required, so a missing pkg or pngBase64 throws rather than
        // defaulting.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, AppIcon$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pkg = pkg;
        this.pngBase64 = pngBase64;
    }

    public AppIcon(String pkg, String pngBase64) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        this.pkg = pkg;
        this.pngBase64 = pngBase64;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppIcon)) {
            return false;
        }
        AppIcon appIcon = (AppIcon)other;
        return Intrinsics.areEqual(this.pkg, appIcon.pkg) && Intrinsics.areEqual(this.pngBase64, appIcon.pngBase64);
    }

    @Override
    public final int hashCode() {
        // Hashes pkg with multiplier 31 and adds pngBase64's hash. Both must be non-null when this
        // runs.
        return this.pngBase64.hashCode() + (this.pkg.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AppIcon(pkg=" + this.pkg + ", pngBase64=" + this.pngBase64 + ")";
    }
}
