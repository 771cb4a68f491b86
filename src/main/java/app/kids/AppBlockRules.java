package app.kids;

import android.app.Activity;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * The rule the block screen stands for: the desk is paired and its profile blocks apps (apps
 * blocked, or the lessons lock on a day that is not a day off), read from the same
 * kidscontrol preferences as CompanionGuardService.
 */
public final class AppBlockRules {
    private AppBlockRules() {
    }

    public static boolean shouldBlock(Activity activity) {
        SharedPreferences sp = activity.getApplicationContext().getSharedPreferences("kidscontrol", 0);
        if (!sp.getBoolean("desk_paired", false)) {
            return false;
        }
        String profileJson = sp.getString("profile_json", null);
        if (profileJson == null || profileJson.trim().isEmpty()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(profileJson);
            return json.optBoolean("appsBlocked", false) || (json.optBoolean("lessonsLock", false) && !json.optBoolean("lessonsDayOff", false));
        } catch (Exception e) {
            return sp.getBoolean("desk_blocking", false);
        }
    }
}
