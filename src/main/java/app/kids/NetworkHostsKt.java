/*
 * Decides whether a host name counts as local, either by an exact entry in
 * KidsServerConfig.localHosts or by an mDNS-style ".local" suffix.
 */
package app.kids;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NetworkHostsKt {
    /**
     * The match ignores case: "Printer.LOCAL" lowercases to "printer.local" and matches the
     * suffix; a null host fails the parameter check.
     */
    public static final boolean isLocalHost(String host) {
        Intrinsics.checkNotNullParameter(host, "host");
        String lowerCase = host.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        if (KidsServerConfig.localHosts.contains(lowerCase)) {
            return true;
        }
        if (StringsKt.endsWith(lowerCase, ".local", false)) {
            return true;
        }
        return false;
    }
}
