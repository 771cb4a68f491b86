package app.connection;

import A0.E_2;

import B.e0_2;

import F0.c_2;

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
    
    /**
     * Binds to the service named by intent. Returns false without binding when the target package
     * is in the stopped state.
     */
    public final boolean b(Context context, String tag, Intent intent, E_2 conn, Executor executor) {
        ComponentName componentNm = intent.getComponent();
        if (componentNm != null) {
            String packageNm = componentNm.getPackageName();
            "com.google.android.gms".equals(packageNm);
            try {
                PackageManager packageManager = c_2.a(context).a.getPackageManager();
                // 0x200000 marks an application in the stopped state
                if ((packageManager.getApplicationInfo(packageNm, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {}
        }
        // The executor-based bind is used only from API 29 on. Otherwise bindService runs with the
        // fixed flags 4225.
        if (executor != null && Build.VERSION.SDK_INT >= 29) {
            return e0_2.u(context, intent, executor, conn);
        }
        return context.bindService(intent, conn, 4225);
    }
    
    /**
     * Unbind errors such as an unbound connection are swallowed, so repeated unbinds do not throw.
     */
    public final void a(Context context, E_2 serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }
}
