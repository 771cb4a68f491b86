package com.welrorix.agent.kids;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import app.kids.KidsPolicy;
import app.kids.KidsSetup;

import com.welrorix.agent.AppBlockActivity;

import java.util.HashSet;
import java.util.Set;

import kotlin.text.StringsKt;

import org.json.JSONObject;

import kotlin.collections.SetsKt;

/**
 * Accessibility service that sends the user to the home screen when a blocked app comes to the
 * foreground on a paired device.
 */
public final class CompanionGuardService extends AccessibilityService {

    /**
     * Uptime in milliseconds of the last home action. 0 means none has been sent yet.
     */
    public long lastActionTime = 0L;

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (event == null) return;

        // Only window state changes, such as an app or activity coming forward, are checked.
        if (event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }

        CharSequence eventPackage = event.getPackageName();
        if (eventPackage == null) return;
        String packageName = eventPackage.toString();
        if (packageName == null || StringsKt.isBlank(packageName)) return;

        boolean shouldBlock = shouldBlock(packageName);

        if (!shouldBlock) {
            return;
        }

        long now = SystemClock.uptimeMillis();
        // At most one home action per 700 ms of uptime. For example, events at 1000 and 1500 send
        // home only once. Uptime is monotonic, so wall-clock changes do not affect this.
        if (now - lastActionTime < 700) return; // throttle
        lastActionTime = now;

        performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
        // The block screen comes up in a task of its own; it closes itself once the block lifts.
        startActivity(new Intent(this, AppBlockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public final void onInterrupt() {
    }

    /**
     * Each early return is an exemption, and only a package that passes all of them is blocked.
     */
    private boolean shouldBlock(String packageName) {
        Context context = getApplicationContext();

        if (KidsSetup.isDeviceOwner(context)) return false;

        // Only enforce on paired devices.
        if (!paired(context)) return false;

        if (!KidsPolicy.isAccessibilityServiceEnabled(context)) return false;

        // Never block ourselves.
        if (packageName.equals(context.getPackageName())) return false;

        // System apps and permission controllers.
        if (KidsPolicy.SYSTEM_APPS.contains(packageName)) return false;
        // Prefix matches also cover permission-controller packages that carry suffixes.
        if (packageName.startsWith("com.android.permissioncontroller")) return false;
        if (packageName.startsWith("com.google.android.permissioncontroller")) return false;
        if (packageName.startsWith("com.samsung.android.permissioncontroller")) return false;

        if (exemptPackages(context).contains(packageName)) return false;

        // If blocking is not active, allow.
        if (!blocking(context)) return false;

        // Settings and system-manager apps stay reachable while the parent unlock is active.
        if (KidsPolicy.isParentUnlockActive(context) && (KidsPolicy.SETTINGS_APPS.contains(packageName)
                || packageName.startsWith("com.android.settings")
                || packageName.startsWith("com.samsung.android.settings")
                || packageName.startsWith("com.huawei.systemmanager")
                || packageName.startsWith("com.hihonor.systemmanager"))) return false;

        // Explicitly allowed apps (never block).
        if (allowedPkgs(context).contains(packageName)) return false;

        // The default launcher is only blocked when the home role is held.
        if (!KidsPolicy.isHomeRoleHeld(context) && packageName.equals(getHomePackageName(context))) return false;

        return true;
    }

    private boolean paired(Context context) {
        return context.getApplicationContext()
                .getSharedPreferences("kidscontrol", MODE_PRIVATE)
                .getBoolean("desk_paired", false);
    }

    private boolean blocking(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kidscontrol", MODE_PRIVATE);

        // Blocking follows the profile flags; an unreadable profile falls back to the stored desk_blocking flag.
        String profileJson = sp.getString("profile_json", null);
        // Blocking is on when apps are blocked, or when the lessons lock is on and today is not a
        // day off. For example, lessonsLock true with lessonsDayOff true and appsBlocked false
        // means no blocking. A missing or blank profile means no blocking, and desk_blocking is
        // not read then.
        if (profileJson != null && !StringsKt.isBlank(profileJson)) {
            try {
                JSONObject json = new JSONObject(profileJson);
                boolean apps = json.optBoolean("appsBlocked", false);
                boolean lessons = json.optBoolean("lessonsLock", false) && !json.optBoolean("lessonsDayOff", false);
                return apps || lessons;
            } catch (Throwable t) {
                return sp.getBoolean("desk_blocking", false);
            }
        }
        return false;
    }

    private Set<String> allowedPkgs(Context context) {
        Set<String> set = context.getSharedPreferences("kidscontrol", MODE_PRIVATE)
                .getStringSet("desk_allowed_apps", SetsKt.emptySet());
        return set != null ? set : SetsKt.emptySet();
    }

    private String getHomePackageName(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        // With no resolvable home activity this returns null, so the launcher exemption matches no
        // package.
        if (resolveInfo == null) return null;
        return resolveInfo.activityInfo != null ? resolveInfo.activityInfo.packageName : null;
    }

    /**
     * Packages the guard never sends home although they are not on the desk's lists: the default
     * dialer and SMS app, and the enabled keyboards, whose windows come forward over any app.
     */
    private static Set<String> exemptPackages(Context context) {
        Set<String> packages = new HashSet<>();
        try {
            TelecomManager telecom = context.getSystemService(TelecomManager.class);
            if (telecom != null && telecom.getDefaultDialerPackage() != null) {
                packages.add(telecom.getDefaultDialerPackage());
            }
            String sms = Telephony.Sms.getDefaultSmsPackage(context);
            if (sms != null) {
                packages.add(sms);
            }
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            if (imm != null) {
                for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
                    packages.add(info.getPackageName());
                }
            }
        } catch (RuntimeException e) {
            // A service that fails to answer adds nothing.
        }
        return packages;
    }
}
