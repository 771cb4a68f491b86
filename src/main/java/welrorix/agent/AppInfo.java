/*
 * Describes one installed application: package name, label, system flag, launchable flag, and
 * optional version name and code. The public constructor always marks an app launchable.
 * Deserialization treats a missing launchable or system flag as false, so the two paths give
 * different defaults. equals, hashCode and toString cover all six fields.
 */
package welrorix.agent;

import com.welrorix.proto.AppInfo$$serializer;
import com.welrorix.proto.AppInfo$Companion;

import kotlinx.serialization.Serializable;
import util.HashCombiner;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class AppInfo {
    public static final AppInfo$Companion Companion = new AppInfo$Companion();
    public final String label;
    public final boolean launchable;
    public final String pkg;
    public final boolean system;
    public final String versionName;
    public final Long versionCode;

    /**
     * There is no launchable parameter, so every AppInfo built here reports launchable true.
     * versionName and versionCode may be null.
     */
    public AppInfo(String pkg, String label, boolean system, String versionName, Long versionCode) {
        this.pkg = pkg;
        this.label = label;
        this.system = system;
        this.launchable = true;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo)other;
        return Intrinsics.areEqual(this.pkg, appInfo.pkg) && Intrinsics.areEqual(this.label, appInfo.label) && this.system == appInfo.system && this.launchable == appInfo.launchable && Intrinsics.areEqual(this.versionName, appInfo.versionName) && Intrinsics.areEqual(this.versionCode, appInfo.versionCode);
    }

    @Override
    public final int hashCode() {
        // Chains pkg, label, system and launchable with multiplier 31. The two nullable version
        // fields are added afterwards, each counting as 0 when null.
        int result = HashCombiner.combineBoolean(HashCombiner.combineBoolean(HashCombiner.combineString(this.pkg.hashCode() * 31, 31, this.label), 31, this.system), 31, this.launchable);
        String versionName = this.versionName;
        int hashCode = (result + (versionName == null ? 0 : versionName.hashCode())) * 31;
        Long versionCode = this.versionCode;
        return hashCode + (versionCode != null ? versionCode.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "AppInfo(pkg=" + this.pkg + ", label=" + this.label + ", system=" + this.system + ", launchable=" + this.launchable + ", versionName=" + this.versionName + ", versionCode=" + this.versionCode + ")";
    }

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public AppInfo(int mask, String pkg, String label, boolean system, boolean launchable, String versionName, Long versionCode) {
        // Mask 3 makes pkg and label required, and bits 4 through 32 are optional. Mask 3 alone
        // gives system false, launchable false and both version fields null, whereas mask 63 keeps
        // every sent value.
        if (3 != (mask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 3, AppInfo$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.pkg = pkg;
        this.label = label;
        if ((mask & 4) == 0) {
            this.system = false;
        } else {
            this.system = system;
        }
        // Absence gives false here, not the true that the public constructor uses.
        if ((mask & 8) == 0) {
            this.launchable = false;
        } else {
            this.launchable = launchable;
        }
        if ((mask & 16) == 0) {
            this.versionName = null;
        } else {
            this.versionName = versionName;
        }
        if ((mask & 32) == 0) {
            this.versionCode = null;
        } else {
            this.versionCode = versionCode;
        }
    }
}
