/*
 * Binds to Android services, refusing targets whose package is in the stopped state, and unbinds
 * without letting common unbind errors escape. The package check runs only when the intent names
 * an explicit component; implicit intents go straight to Context.bindService. On API 29 and later,
 * a non-null executor selects the overload that runs connection callbacks on that executor.
 */
package app.connection;

import android.content.ServiceConnection;

import com.google.android.gms.common.wrappers.PackageManagerWrapper;

import com.google.android.gms.common.wrappers.Wrappers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

public final class ConnectionTracker {
    public static volatile ConnectionTracker b;
    public static final Object a = new Object();
    
    public final boolean bindService(Context context, String tag, Intent intent, ServiceConnection conn, Executor executor) {
        ComponentName componentNm = intent.getComponent();
        if (componentNm != null) {
            String packageNm = componentNm.getPackageName();
            "com.google.android.gms".equals(packageNm);
            try {
                PackageManagerWrapper packageManager = Wrappers.packageManager(context);
                // 0x200000 marks an application in the stopped state
                if ((packageManager.getApplicationInfo(packageNm, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {}
        }
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            return context.bindService(intent, 4225, executor, conn);
        }
        return context.bindService(intent, conn, 4225);
    }
    
    /**
     * Unbinding a connection that is not bound throws, so these exceptions are swallowed and
     * callers may call this unconditionally.
     */
    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
