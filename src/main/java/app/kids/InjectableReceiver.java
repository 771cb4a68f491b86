/*
 * Base broadcast receiver that fills the guard's bridge from the Hilt component on the first
 * onReceive and skips this on later calls.
 */
package app.kids;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrorix.agent.kids.IncomingCallGuard;

import agent.ui.AppComponent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Базовый ресивер: при первом вызове onReceive один раз внедряет зависимости
 * в IncomingCallGuard.
 */
public abstract class InjectableReceiver extends BroadcastReceiver {
    public final Object lock = new Object();
    /**
     * Volatile, so a thread that reads true also sees the bridge written before it.
     */
    public volatile boolean injected = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Object obj;
        // Double-checked locking: the unlocked read keeps later broadcasts cheap, and the re-check
        // under the lock stops two concurrent first calls from injecting twice.
        if (!this.injected) {
            obj = this.lock;
            synchronized (obj) {
                if (!this.injected) {
                    // The receiver must be an IncomingCallGuard and the component must implement
                    // both injector types, or these casts throw.
                    IncomingCallGuardInjector injector = (IncomingCallGuardInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    ((IncomingCallGuard) this).bridge = (KidsBridge) ((AppComponent) injector).kidsSettings.get();
                    this.injected = true;
                }
            }
        }
    }
}
