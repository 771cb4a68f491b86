/*
 * Holds the package name the uninstall command names. The kotlinx serializer decodes it through
 * the mask constructor, and equality and hashing use that one field.
 */
package app.command;

import com.welrorix.core.command.handlers.AppUninstallHandler$Payload$$serializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The uninstall command's payload: the package to remove.
 */
@Serializable
public final class AppUninstallPayload {
    public static final AppUninstallPayloadSerializer Companion = new AppUninstallPayloadSerializer();
    public final String packageName;

    /**
     * i is the presence mask; bit 1 marks packageName.
     */
    public AppUninstallPayload(int i, String packageName) {
        // packageName is required
        if (1 != (i & 1)) {
            // throwMissingFieldException always throws; the throw null after it only ends the
            // branch for the Java compiler.
            PluginExceptionsKt.throwMissingFieldException(i, 1, AppUninstallHandler$Payload$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        // A mask of 0 throws; a mask with bit 1 set, such as 1 or 3, stores the name as given.
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppUninstallPayload)) {
            return false;
        }
        return Intrinsics.areEqual(this.packageName, ((AppUninstallPayload) other).packageName);
    }

    @Override
    public final int hashCode() {
        // A null name hashes to 0, which matches equals, since equals treats two null names as
        // equal.
        return this.packageName == null ? 0 : this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(packageName=" + this.packageName + ")";
    }
}
