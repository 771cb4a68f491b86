package app.command;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import com.welrorix.core.command.handlers.AppInstallHandler$PartPayload$$serializer;
import com.welrorix.core.command.handlers.AppInstallHandler$Payload$$serializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;
import kotlin.collections.EmptyList;

@Serializable
public final class AppInstallPayload {
    public static final AppInstallPayloadCompanion Companion;
    /**
     * The array is indexed by field position. Only slot 6 holds an entry, and it matches parts
     * (mask bit 64). It is built from the part payload serializer.
     */
    public static final KSerializer[] partSerializers = {null, null, null, null, null, null, new ArrayListSerializer(AppInstallHandler$PartPayload$$serializer.INSTANCE)};
    public final String localPath;
    public final String packageName;
    public final List parts;
    public final boolean runAfterInstall;
    public final String sha256;
    public final String url;
    public final Long versionCode;

    static {
        AppInstallPayloadCompanion companion = new AppInstallPayloadCompanion();
        Companion = companion;
    }

    /**
     * Mask bits: 1 url, 2 localPath, 4 packageName, 8 versionCode, 16 sha256, 32 runAfterInstall,
     * 64 parts. A mask of 4 gives only packageName, and a mask of 3 throws.
     */
    public AppInstallPayload(int i, String url, String localPath, String packageName, Long versionCode, String sha256, boolean runAfterInstall, List parts) {
        // packageName (bit 2) is required, the other fields are optional
        if (4 != (i & 4)) {
            PluginExceptionsKt.throwMissingFieldException(i, 4, AppInstallHandler$Payload$$serializer.INSTANCE.getDescriptor());
            // If the call returns, throw null raises NullPointerException, so a payload without
            // packageName is never built.
            throw null;
        }
        if ((i & 1) == 0) {
            this.url = null;
        } else {
            this.url = url;
        }
        if ((i & 2) == 0) {
            this.localPath = null;
        } else {
            this.localPath = localPath;
        }
        this.packageName = packageName;
        if ((i & 8) == 0) {
            this.versionCode = null;
        } else {
            this.versionCode = versionCode;
        }
        if ((i & 16) == 0) {
            this.sha256 = null;
        } else {
            this.sha256 = sha256;
        }
        // An absent runAfterInstall defaults to false.
        if ((i & 32) == 0) {
            this.runAfterInstall = false;
        } else {
            this.runAfterInstall = runAfterInstall;
        }
        if ((i & 64) == 0) {
            // An absent parts field becomes an empty list, so hashCode and equals can use parts
            // directly.
            this.parts = EmptyList.INSTANCE;
        } else {
            this.parts = parts;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInstallPayload)) {
            return false;
        }
        AppInstallPayload appInstallPayload = (AppInstallPayload) other;
        if (!Intrinsics.areEqual(this.url, appInstallPayload.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localPath, appInstallPayload.localPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, appInstallPayload.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.versionCode, appInstallPayload.versionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, appInstallPayload.sha256)) {
            return false;
        }
        if (this.runAfterInstall != appInstallPayload.runAfterInstall) {
            return false;
        }
        if (!Intrinsics.areEqual(this.parts, appInstallPayload.parts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int iHashCode;
        if (this.url == null) {
            iHashCode = 0;
        } else {
            iHashCode = this.url.hashCode();
        }
        // packageName and parts are hashed without a null check, so both must be non-null. The
        // other fields count as 0 when null.
        int iHashCode2 = ((((iHashCode * 31) + (this.localPath == null ? 0 : this.localPath.hashCode())) * 31) + this.packageName.hashCode()) * 31;
        int iHashCode3 = (iHashCode2 + (this.versionCode == null ? 0 : this.versionCode.hashCode())) * 31;
        int iHashCode4 = (((iHashCode3 + (this.sha256 != null ? this.sha256.hashCode() : 0)) * 31) + Boolean.hashCode(this.runAfterInstall)) * 31;
        return this.parts.hashCode() + iHashCode4;
    }

    @Override
    public final String toString() {
        return "Payload(url=" + this.url + ", localPath=" + this.localPath + ", packageName=" + this.packageName + ", versionCode=" + this.versionCode + ", sha256=" + this.sha256 + ", runAfterInstall=" + this.runAfterInstall + ", parts=" + this.parts + ")";
    }
}
