package app.kids;

import java.util.Locale;

public final class NetworkHostsKt {
    public static final boolean isLocalHost(String host) {
        I2.p_2.e(host, "host");
        // Locale.ROOT keeps lower-casing independent of the device locale, for example the Turkish
        // dotless i.
        String lowerCase = host.toLowerCase(Locale.ROOT);
        I2.p_2.d(lowerCase, "toLowerCase(...)");
        if (KidsServerConfig.localHosts.contains(lowerCase)) {
            return true;
        }
        if (P2.o_2.l0(lowerCase, ".local", false)) {
            return true;
        }
        return false;
    }
}
