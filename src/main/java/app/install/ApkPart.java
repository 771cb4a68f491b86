/*
 * Value holder for one downloadable piece of an install: where to fetch it, where it sits on disk
 * and its expected SHA-256, compared field by field.
 */
package app.install;

import kotlin.jvm.internal.Intrinsics;

/** A single part of a multi-part APK install. */
public final class ApkPart {
    public final String url;
    public final String localPath;
    public final String sha256;

    /**
     * No argument is checked, so any of the three may be null.
     */
    public ApkPart(final String url, final String localPath, final String sha256) {
        this.url = url;
        this.localPath = localPath;
        this.sha256 = sha256;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApkPart)) {
            return false;
        }
        final ApkPart other = (ApkPart) o;
        if (!Intrinsics.areEqual(url, other.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(localPath, other.localPath)) {
            return false;
        }
        if (!Intrinsics.areEqual(sha256, other.sha256)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Nulls hash as 0 in the usual 31-multiplier chain; with only localPath set, hashing to h,
        // the result is (0 + h) * 31 + 0 = 31h, and overflow simply wraps.
        int result = (url == null ? 0 : url.hashCode()) * 31;
        result = (result + (localPath == null ? 0 : localPath.hashCode())) * 31;
        return result + (sha256 != null ? sha256.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ApkPart(url=" + url + ", localPath=" + localPath + ", sha256=" + sha256 + ")";
    }

}
