/*
 * Static helpers that read device state (device owner, default home role, whether the app's
 * accessibility service is on) and keep desk state in the "kidscontrol" preferences. saveDeskState
 * and requestHomeAlias both end in updateHomeAliasState, which enables or disables a home alias
 * component from that state. Every device-owner check counts a missing manager or a thrown error
 * as not owner. Being device owner keeps the alias disabled and makes isHomeRoleHeld report false.
 */
package app.kids;

import android.app.admin.DevicePolicyManager;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.accessibility.AccessibilityManager;

import app.ui.compat.HomeRoleHelper;
import com.welrorix.agent.kids.CompanionGuardService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class KidsPolicy {
    /**
     * Fixed package names of system UI, phone, dialer, contacts, messaging, camera and emergency
     * apps.
     */
    public static final Set SYSTEM_APPS = SetsKt.setOf(new String[]{"com.android.systemui", "android", "com.android.phone", "com.android.server.telecom", "com.android.incallui", "com.android.dialer", "com.google.android.dialer", "com.samsung.android.dialer", "com.android.contacts", "com.samsung.android.app.contacts", "com.google.android.contacts", "com.android.mms", "com.google.android.apps.messaging", "com.samsung.android.messaging", "com.android.camera", "com.android.camera2", "com.sec.android.app.camera", "com.google.android.GoogleCamera", "com.android.emergency", "com.android.systemui.accessibility.accessibilitymenu"});
    /**
     * Fixed package names of settings, settings search, package installer, app store and vendor
     * security center apps.
     */
    public static final Set SETTINGS_APPS = SetsKt.setOf(new String[]{"com.android.settings", "com.android.settings.intelligence", "com.google.android.settings.intelligence", "com.android.packageinstaller", "com.google.android.packageinstaller", "com.android.vending", "com.miui.securitycenter", "com.miui.securityadd", "com.coloros.safecenter", "com.oplus.safecenter", "com.huawei.systemmanager"});

    /**
     * True only when this app's guard service appears in the colon-separated secure setting of
     * enabled services and the accessibility manager reports itself enabled.
     */
    public static boolean isAccessibilityServiceEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String serviceName = new ComponentName(context, CompanionGuardService.class).flattenToString();
        Intrinsics.checkNotNullExpressionValue(serviceName, "flattenToString(...)");
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_accessibility_services");
        // A missing setting becomes "", which splits into one empty entry that matches nothing, so
        // the result is false.
        List services = StringsKt.split(string != null ? string : "", new char[]{':'}, false, 0);
        if (!services.isEmpty()) {
            Iterator it = services.iterator();
            while (it.hasNext()) {
                // The first entry that matches, ignoring case, decides the result. Later entries are not
                // checked.
                if (StringsKt.equals((String) it.next(), serviceName, true)) {
                    Object systemService = context.getSystemService("accessibility");
                    AccessibilityManager accessibilityManager = systemService instanceof AccessibilityManager ? (AccessibilityManager) systemService : null;
                    if (accessibilityManager != null && accessibilityManager.isEnabled()) {
                        return true;
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Reports false for a device owner even if it also holds the home role; otherwise it needs API
     * 29, a RoleManager and an available home role before asking whether the role is held.
     */
    public static boolean isHomeRoleHeld(Context context) {
        Object result;
        try {
            Object systemService = context.getSystemService("device_policy");
            DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager) systemService : null;
            result = devicePolicyManager == null ? false : Boolean.valueOf(devicePolicyManager.isDeviceOwnerApp(context.getPackageName()));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        if (((Boolean) result).booleanValue()) {
            return false;
        }
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        RoleManager roleManager = context.getSystemService(RoleManager.class);
        if (roleManager == null) {
            return false;
        }
        if (!HomeRoleHelper.isHomeRoleAvailable(roleManager)) {
            return false;
        }
        return HomeRoleHelper.isHomeRoleHeld(roleManager);
    }

    /**
     * Writes the paired flag, the blocking flag and the allowed package names, then refreshes the
     * home alias.
     */
    public static void saveDeskState(Context context, KidsProfile child) {
        Collection permitted;
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        Object result;
        try {
            Object systemService = applicationContext.getSystemService("device_policy");
            DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager) systemService : null;
            result = devicePolicyManager == null ? false : Boolean.valueOf(devicePolicyManager.isDeviceOwnerApp(applicationContext.getPackageName()));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        // Paired only when a child is given and the app is not device owner.
        boolean z = (((Boolean) result).booleanValue() || child == null) ? false : true;
        // Blocking also needs pairing. Example: appsBlocked false, lessonsLock true and
        // lessonsDayOff false gives true; the same with lessonsDayOff true gives false.
        boolean z2 = z && child != null && (child.appsBlocked || (child.lessonsLock && !child.lessonsDayOff));
        // A null child writes paired and blocking as false, and stores no packages as the allowed
        // set.
        if (child == null) {
            permitted = null;
        } else {
            Iterable<KidsApp> apps = child.allowedApps;
            // Sized up front from the number of allowed apps, with a fallback of 10 when the count
            // is unknown.
            permitted = new ArrayList(CollectionsKt.collectionSizeOrDefault(apps, 10));
            Iterator<KidsApp> it = apps.iterator();
            while (it.hasNext()) {
                ((ArrayList) permitted).add(it.next().packageName);
            }
        }
        if (permitted == null) {
            permitted = CollectionsKt.emptyList();
        }
        // commit writes synchronously, so the three keys are stored before the alias is updated.
        // The packages are copied into a HashSet, so duplicates collapse and order is lost.
        applicationContext.getSharedPreferences("kidscontrol", 0).edit().putBoolean("desk_paired", z).putBoolean("desk_blocking", z2).putStringSet("desk_allowed_apps", new HashSet(permitted)).commit();
        updateHomeAliasState(applicationContext);
    }

    public static boolean isParentUnlockActive(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The stored value is a deadline in epoch milliseconds. A missing key reads as 0, so the
        // unlock counts as inactive.
        return System.currentTimeMillis() < context.getApplicationContext().getSharedPreferences("kidscontrol", 0).getLong("desk_parent_until", 0L);
    }

    /**
     * Records that home is wanted and refreshes the alias; a device owner returns without writing
     * anything.
     */
    public static void requestHomeAlias(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Object result;
        try {
            Object systemService = context.getSystemService("device_policy");
            DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager) systemService : null;
            result = devicePolicyManager == null ? false : Boolean.valueOf(devicePolicyManager.isDeviceOwnerApp(context.getPackageName()));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        if (((Boolean) result).booleanValue()) {
            return;
        }
        // apply writes to disk in the background but changes the in-memory preferences at once, so
        // the update on the next line already reads desk_wants_home as true.
        context.getSharedPreferences("kidscontrol", 0).edit().putBoolean("desk_wants_home", true).apply();
        updateHomeAliasState(context);
    }

    public static void updateHomeAliasState(Context context) {
        Object result;
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        try {
            Object systemService = applicationContext.getSystemService("device_policy");
            DevicePolicyManager devicePolicyManager = systemService instanceof DevicePolicyManager ? (DevicePolicyManager) systemService : null;
            result = devicePolicyManager == null ? false : Boolean.valueOf(devicePolicyManager.isDeviceOwnerApp(applicationContext.getPackageName()));
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        boolean deviceOwner = ((Boolean) result).booleanValue();
        // The home alias is only enabled when not device owner and home is held or wanted
        boolean enable = !deviceOwner && (isHomeRoleHeld(applicationContext) || applicationContext.getSharedPreferences("kidscontrol", 0).getBoolean("desk_wants_home", false));
        try {
            // State 1 is ENABLED and 2 is DISABLED. Flag 1 is DONT_KILL_APP. A failure goes to
            // a Result.Failure that is dropped, and the method returns normally.
            applicationContext.getPackageManager().setComponentEnabledSetting(new ComponentName(applicationContext.getPackageName(), "com.welrorix.agent.CompanionHomeAlias"), enable ? 1 : 2, 1);
        } catch (Throwable th2) {
            ResultKt.createFailure(th2);
        }
    }
}
