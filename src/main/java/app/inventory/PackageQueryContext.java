package app.inventory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import welrorix.agent.AppIcon;
import welrorix.agent.AppInfo;

/**
 * Answers the apps commands from the package manager: the launchable apps, and app icons as PNG
 * in base64.
 */
public final class PackageQueryContext {
    /** Icon edge for drawables without an intrinsic size, such as plain colours. */
    private static final int FALLBACK_ICON_PX = 96;
    public final Context context;

    public PackageQueryContext(Context context) {
        this.context = context;
    }

    /** One entry per package that has a launcher activity, in the package manager's order. */
    public final List<AppInfo> listApps() {
        PackageManager pm = this.context.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LinkedHashMap<String, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String pkg = info.activityInfo.packageName;
            if (apps.containsKey(pkg)) {
                continue;
            }
            try {
                PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
                ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                boolean system = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                apps.put(pkg, new AppInfo(pkg, appInfo.loadLabel(pm).toString(), system, packageInfo.versionName, versionCode));
            } catch (PackageManager.NameNotFoundException removed) {
                // uninstalled between the query and the lookup
            }
        }
        return new ArrayList<>(apps.values());
    }

    /** Icons of the given packages; a package that is not installed is left out. */
    public final ArrayList<AppIcon> loadIcons(List packages) {
        PackageManager pm = this.context.getPackageManager();
        ArrayList<AppIcon> icons = new ArrayList<>();
        for (Object item : packages) {
            String pkg = (String) item;
            Drawable icon;
            try {
                icon = pm.getApplicationIcon(pkg);
            } catch (PackageManager.NameNotFoundException unknown) {
                continue;
            }
            icons.add(new AppIcon(pkg, toPngBase64(icon)));
        }
        return icons;
    }

    private static String toPngBase64(Drawable icon) {
        int width = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : FALLBACK_ICON_PX;
        int height = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : FALLBACK_ICON_PX;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.recycle();
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
