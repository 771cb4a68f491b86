/*
 * Base activity that lazily creates a Hilt ActivityComponentManager and exposes its generated
 * component. It also supplies a Hilt view-model factory and injects KioskLauncherActivity's
 * fields. The constructor registers ActivityInjector kind 1, which calls inject() once the context
 * is available. inject() casts this to KioskLauncherActivity, so only that subclass may use it.
 * onCreate and onDestroy set up and release the SavedStateHandleHolder.
 */
package agent.ui;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.EntryPoints;

import com.welrorix.agent.KioskLauncherActivity;

import app.enrollment.KioskPayloadStore;
import app.policy.ProviderHolder;
import app.policy.KioskManager;
import androidx.activity.ComponentActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import app.telemetry.EventLog;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import kotlin.jvm.internal.Intrinsics;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Collections;
import java.util.Objects;

public abstract class BaseInjectActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public BaseInjectActivity() {
        // ComponentActivity fires context-available listeners inside super.onCreate, so the
        // launcher's fields are set before code that runs after that call.
        addOnContextAvailableListener(new ActivityInjector(this, 1));
    }

    public GeneratedComponentManager<Object> componentManager() {
        return getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class);
        // With an empty map of view-model keys, every request goes to the wrapped default factory.
        return new HiltViewModelFactory(Collections.emptyMap(), Objects.requireNonNull(defaultViewModelProviderFactory), new ViewModelCBuilder());
    }

    public void inject() {
        // The flag makes a second call do nothing, so the injected instances are never swapped.
        if (!this.injected) {
            this.injected = true;
            KioskLauncherActivity launcher = (KioskLauncherActivity) this;
            AppComponent component = ((ServiceComponent) ((KioskEntryPoint) generatedComponent())).appComponent;
            launcher.store = (KioskPayloadStore) component.storeSession.get();
            launcher.controller = (KioskManager) component.controller.get();
            EventLog eventLog = (EventLog) component.eventLog.get();
            // The event log must be non-null. Null throws NullPointerException before the field is
            // set.
            Intrinsics.checkNotNullExpressionValue(eventLog, "eventLog");
            launcher.events = eventLog;
            launcher.crashGuard = (ProviderHolder) component.crashGuard.get();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is fetched only when the application is a Hilt component manager, and its
        // extras are set only while it is invalid. Otherwise the field stays null, which onDestroy
        // checks.
        if ((getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder2 = this.savedStateHandleHolder;
        if (savedStateHandleHolder2 != null) {
            // Releases the saved-state holder when the activity is destroyed.
            savedStateHandleHolder2.clear();
        }
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking: the field is volatile and the second null check is made under
        // the lock, so concurrent callers create a single manager.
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
