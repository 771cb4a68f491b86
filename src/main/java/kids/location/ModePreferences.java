package kids.location;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How the parent wants the child's location reported: {@link #MODE_OFF} (not at all),
 * {@link #MODE_NORMAL} (the default) or {@link #MODE_LIVE} (often, for following a walk).
 */
public final class ModePreferences {
    public static final String MODE_OFF = "off";
    public static final String MODE_NORMAL = "normal";
    public static final String MODE_LIVE = "live";
    public final SharedPreferences prefs;

    public ModePreferences(Context context) {
        this.prefs = context.getSharedPreferences("kids_location", 0);
    }

    public final String getMode() {
        String mode = prefs.getString("mode", MODE_NORMAL);
        return MODE_OFF.equals(mode) || MODE_LIVE.equals(mode) ? mode : MODE_NORMAL;
    }

    public final void setMode(String mode) {
        prefs.edit().putString("mode", mode).apply();
    }
}
