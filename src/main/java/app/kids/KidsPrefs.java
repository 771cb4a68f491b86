/*
 * Names the desk's preferences file and gathers its twelve keys in one set. KidsSetup opens the
 * same file through FILE.
 */
package app.kids;

import java.util.Set;

import kotlin.collections.SetsKt;

/** The keys of the desk's "kidscontrol" preferences. */
public final class KidsPrefs {
    public static final String FILE = "kidscontrol";
    /**
     * Kotlin's setOf keeps the listed order when iterated.
     */
    public static final Set<String> KEYS = SetsKt.setOf(new String[]{"desk_paired", "desk_blocking", "desk_allowed_apps", "desk_parent_until", "desk_wants_home", "desk_skip_access", "desk_parent_pin", "profile_json", "family_api_url", "pairing_code", "family_unbound", "device_token"});

    private KidsPrefs() {
    }
}
