/*
 * Describes one install request: a source url or localPath with an optional SHA-256, a list of
 * parts, the target package name, an optional version code and a flag for running after install.
 * Equality and hashing cover all seven fields.
 */
package app.install;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/** A requested single/multi-part package installation. */
public final class InstallRequest {
    public final String url;
    public final String localPath;
    public final String packageName;
    public final Long versionCode;
    public final String sha256;
    public final boolean runAfterInstall;
    public final List parts;

    /**
     * Only packageName and parts are checked, and a null in either throws; url, localPath,
     * versionCode and sha256 may be null.
     */
    public InstallRequest(final String url, final String localPath, final String packageName, final Long versionCode, final String sha256, final boolean runAfterInstall, final List parts) {
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(parts, "parts");
        this.url = url;
        this.localPath = localPath;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.sha256 = sha256;
        this.runAfterInstall = runAfterInstall;
        // The list is stored as given, not copied, so later changes by the caller show through
        // here and in equals and hashCode.
        this.parts = parts;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstallRequest)) {
            return false;
        }
        final InstallRequest other = (InstallRequest) o;
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, other.localPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, other.packageName)) {
            return false;
        }
        if (!Intrinsics.areEqual(versionCode, other.versionCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(sha256, other.sha256)) {
            return false;
        }
        if (runAfterInstall != other.runAfterInstall) {
            return false;
        }
        // List equality compares element by element in order, using each element's equals, so the
        // same parts in another order make the requests differ.
        if (!Intrinsics.areEqual(parts, other.parts)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains all seven fields with multiplier 31, nulls counting as 0 and runAfterInstall as
        // 1231 or 1237; overflow wraps.
        int result = (url == null ? 0 : url.hashCode()) * 31;
        result = (result + (localPath == null ? 0 : localPath.hashCode())) * 31;
        result = (result + packageName.hashCode()) * 31;
        result = (result + (versionCode == null ? 0 : versionCode.hashCode())) * 31;
        result = (result + (sha256 != null ? sha256.hashCode() : 0)) * 31;
        result = (result + Boolean.hashCode(runAfterInstall)) * 31;
        return parts.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "InstallRequest(url=" + url + ", localPath=" + localPath + ", packageName=" + packageName + ", versionCode=" + versionCode
                + ", sha256=" + sha256 + ", runAfterInstall=" + runAfterInstall + ", parts=" + parts + ")";
    }

}
