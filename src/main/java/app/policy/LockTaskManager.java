package app.policy;

import kotlin.jvm.internal.Intrinsics;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Build;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import app.ui.compat.DevicePolicyCompat;

public final class LockTaskManager implements KioskManager {
    public final ComponentName adminComponent;
    /**
     * Camera and dialer packages are always added to the lock task allow-list, so calls and the
     * camera stay usable while the device is locked.
     */
    public static final List cameraPackages = CollectionsKt.listOf("com.android.camera", "com.android.camera2", "com.google.android.GoogleCamera", "com.sec.android.app.camera", "com.huawei.camera", "com.oplus.camera", "com.coloros.camera", "com.oneplus.camera", "com.motorola.camera3", "com.android.gallery3d");
    private static final LockTaskManagerCompanion Companion = new LockTaskManagerCompanion();
    public static final List dialerPackages = CollectionsKt.listOf("com.android.dialer", "com.google.android.dialer", "com.samsung.android.dialer", "com.android.incallui", "com.google.android.incallui", "com.android.phone", "com.android.server.telecom", "com.samsung.android.incallui", "com.google.android.apps.telephony", "com.android.contacts", "com.google.android.contacts", "com.samsung.android.contacts", "com.android.mms", "com.coloros.dialer", "com.vivo.dialer", "com.huawei.contacts", "com.miui.yellowpage", "com.android.car.dialer");
    public final DevicePolicyManager devicePolicyManager;

    public LockTaskManager(DevicePolicyManager devicePolicyManager, ComponentName componentName) {
        this.devicePolicyManager = devicePolicyManager;
        this.adminComponent = componentName;
    }

    public final List getLockTaskPackages2() {
        ComponentName componentName = this.adminComponent;
        // Callers that are not device owner get an empty list instead of an exception.
        if (!this.devicePolicyManager.isDeviceOwnerApp(componentName.getPackageName())) {
            return EmptyList.INSTANCE;
        }
        // getLockTaskPackages exists only from API 26.
        if (Build.VERSION.SDK_INT < 26) {
            return EmptyList.INSTANCE;
        }
        try {
            return ArraysKt.toList(this.devicePolicyManager.getLockTaskPackages(componentName));
        } catch (Throwable unused) {
            return EmptyList.INSTANCE;
        }
    }

    public final LockTaskResult enableLockTask(ComponentName componentName, List list, int lockTaskFeatures) {
        ComponentName adminComponent = this.adminComponent;
        String packageName = componentName.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
        // The ownership check uses the package of componentName, the home activity passed in, not
        // adminComponent.
        if (!devicePolicyManager.isDeviceOwnerApp(packageName)) {
            return NotOwnerResult.INSTANCE;
        }
        try {
            // Order is list, then componentName's package, then dialerPackages, then
            // cameraPackages. For example, ["a"] becomes "a", the launcher package, the 18 dialer
            // entries, then the 10 camera entries.
            devicePolicyManager.setLockTaskPackages(adminComponent, (String[]) CollectionsKt.distinct(CollectionsKt.plus(CollectionsKt.plus(CollectionsKt.plus(list, packageName), dialerPackages), cameraPackages)).toArray(new String[0]));
            int sdkInt = Build.VERSION.SDK_INT;
            // setLockTaskFeatures exists only from API 28. Older releases keep the platform
            // default features.
            if (sdkInt >= 28) {
                devicePolicyManager.setLockTaskFeatures(adminComponent, lockTaskFeatures);
            }
            // MAIN plus HOME and DEFAULT makes componentName the persistent home activity.
            IntentFilter intentFilter = new IntentFilter("android.intent.action.MAIN");
            intentFilter.addCategory("android.intent.category.HOME");
            intentFilter.addCategory("android.intent.category.DEFAULT");
            devicePolicyManager.addPersistentPreferredActivity(adminComponent, intentFilter, componentName);
            return SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            if (message == null) {
                message = throwable.getClass().getSimpleName();
            }
            return new FailedResult(message);
        }
    }

    public final LockTaskResult disableLockTask() {
        ComponentName componentName = this.adminComponent;
        String packageName = componentName.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
        DevicePolicyManager devicePolicyManager = this.devicePolicyManager;
        if (!devicePolicyManager.isDeviceOwnerApp(packageName)) {
            return NotOwnerResult.INSTANCE;
        }
        try {
            // An empty array clears the lock task allow-list.
            devicePolicyManager.setLockTaskPackages(componentName, new String[0]);
            int sdkInt = Build.VERSION.SDK_INT;
            // Clears preferred activities registered for the admin's own package.
            devicePolicyManager.clearPackagePersistentPreferredActivities(componentName, packageName);
            // The feature reset relies on API 28 calls, so older releases skip it.
            if (sdkInt >= 28) {
                DevicePolicyCompat.resetLockTaskFeatures(devicePolicyManager, componentName);
            }
            return SuccessResult.INSTANCE;
        } catch (Throwable throwable) {
            String message = throwable.getMessage();
            if (message == null) {
                message = throwable.getClass().getSimpleName();
            }
            return new FailedResult(message);
        }
    }
}
