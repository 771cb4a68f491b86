package agent.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Z_2;

import com.welrorix.agent.KioskLauncherActivity;

import app.enrollment.KidsSession;
import app.policy.CrashGuard;
import app.policy.KioskManager;
import base.HomeRef;
import components.ComponentManager;
import components.ExtrasHolder;
import events.EventLog;
import generated.ComponentHost;
import helpers.ScreenLayoutHelper;
import runtime.NullChecks;
import viewmodels.EntryViewModelFactory;
import viewmodels.ViewModelEntry;

import java.util.Collections;
import java.util.Objects;

/**
 * Base for the kiosk launcher. It registers injection for when the context becomes available and
 * creates its ComponentManager lazily.
 */
public abstract class BaseInjectActivity extends HomeRef implements ComponentHost {
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private ExtrasHolder savedStateHandleHolder;

    public BaseInjectActivity() {
        // Kind 1 routes to inject() below.
        addOnContextAvailableListener(new ActivityInjector(this, 1));
    }

    public ComponentHost componentManager() {
        return getComponentManager();
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        ScreenLayoutHelper.lookup(ViewModelEntry.class, this);
        return new EntryViewModelFactory(Collections.emptyMap(), Objects.requireNonNull(defaultViewModelProviderFactory), new Z_2());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // inject casts this to KioskLauncherActivity, so any other subclass reaching here gets
            // a ClassCastException.
            KioskLauncherActivity launcher = (KioskLauncherActivity) this;
            AppComponent component = ((ServiceComponent) ((KioskEntryPoint) generatedComponent())).appComponent;
            launcher.store = (KidsSession) component.storeSession.get();
            launcher.controller = (KioskManager) component.controller.get();
            EventLog eventLog = (EventLog) component.eventLog.get();
            // Only eventLog is null-checked before assignment. The other bindings are stored as
            // returned.
            NullChecks.checkNotNull(eventLog, "eventLog");
            launcher.events = eventLog;
            launcher.crashGuard = (CrashGuard) component.crashGuard.get();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the Application is a ComponentHost. It receives the
        // creation extras only while isEnabled() is true.
        if ((getApplication() instanceof ComponentHost) && (this.savedStateHandleHolder = getComponentManager().savedStateHolder()).isEnabled()) {
            this.savedStateHandleHolder.value = getDefaultViewModelCreationExtras();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ExtrasHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            // Cleared on destroy so the holder stops referencing this activity's extras.
            savedStateHandleHolder2.value = null;
        }
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking. The volatile field publishes the instance made under the lock,
        // and the inner check stops two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
