package app.ui.compat;

import android.app.role.RoleManager;
import android.content.Intent;

/** RoleManager's home-role calls, kept apart so callers can check for API 29 first. */
public final class HomeRoleHelper {
    private HomeRoleHelper() {
    }

    public static boolean isHomeRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable(RoleManager.ROLE_HOME);
    }

    public static boolean isHomeRoleHeld(RoleManager roleManager) {
        return roleManager.isRoleHeld(RoleManager.ROLE_HOME);
    }

    public static Intent createHomeRoleRequestIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
    }
}
