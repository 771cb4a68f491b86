/*
 * Pairs an on-disk APK file with whether it came from a download, compared and hashed by both
 * fields.
 */
package app.install;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

/** Result of acquiring the APK into an on-disk file. */
public final class FetchedApk {
    public final File file;
    /** Whether the file was downloaded. */
    public final boolean downloaded;

    public FetchedApk(final File file, final boolean downloaded) {
        // file must be non-null; a null throws before any field is set.
        Intrinsics.checkNotNullParameter(file, "file");
        this.file = file;
        this.downloaded = downloaded;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FetchedApk)) {
            return false;
        }
        final FetchedApk other = (FetchedApk) o;
        if (!Intrinsics.areEqual(file, other.file)) {
            return false;
        }
        return downloaded == other.downloaded;
    }

    @Override
    public final int hashCode() {
        final int result = file.hashCode() * 31;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so the hash is file.hashCode()
        // * 31 plus one of those.
        return Boolean.hashCode(downloaded) + result;
    }

    @Override
    public final String toString() {
        return "FetchedApk(file=" + file + ", downloaded=" + downloaded + ")";
    }

}
