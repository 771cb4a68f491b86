package app.command;

import kotlinx.serialization.Serializable;
import kotlin.jvm.internal.Intrinsics;

@Serializable
public final class AppInstallPartPayload {
    public static final AppInstallPartPayloadCompanion Companion = new AppInstallPartPayloadCompanion();
    public final String localPath;
    public final String sha256;
    public final String url;

    /**
     * Mask bits: 1 is url, 2 is localPath, 4 is sha256. With a mask of 5, url and sha256 are kept
     * and localPath is null, even when a value was passed.
     */
    public AppInstallPartPayload(int i, String url, String localPath, String sha256) {
        // each bit of the mask tells whether the matching field was present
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
        if ((i & 4) == 0) {
            this.sha256 = null;
        } else {
            this.sha256 = sha256;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInstallPartPayload)) {
            return false;
        }
        AppInstallPartPayload appInstallPartPayload = (AppInstallPartPayload) other;
        if (!Intrinsics.areEqual(this.url, appInstallPartPayload.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localPath, appInstallPartPayload.localPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.sha256, appInstallPartPayload.sha256)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode;
        if (this.url == null) {
            hashCode = 0;
        } else {
            hashCode = this.url.hashCode();
        }
        // Each step multiplies by 31 and a null field counts as 0, so equal payloads hash equal. A
        // payload with every field null hashes to 0.
        int iHashCode = ((hashCode * 31) + (this.localPath == null ? 0 : this.localPath.hashCode())) * 31;
        return iHashCode + (this.sha256 != null ? this.sha256.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "PartPayload(url=" + this.url + ", localPath=" + this.localPath + ", sha256=" + this.sha256 + ")";
    }
}
