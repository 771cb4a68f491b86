package agent.ui;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Component that keeps the {@link AppComponent} and a provider wrapped around {@link ModelFactory}.
 */
public final class ComponentHub implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, ActivityRetainedComponent {
    /**
     * Points back at this same instance.
     */
    public final ComponentHub self = this;
    public final AppComponent appComponent;
    public final Provider provider;

    public ComponentHub(AppComponent appComponent) {
        this.appComponent = appComponent;
        // ModelFactory is wrapped by DoubleCheck.provider once, when the hub is built.
        this.provider = DoubleCheck.provider(new ModelFactory());
    }

    /** The builder Hilt's ActivityComponentManager asks for: the activity component of one activity. */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(this.appComponent, this);
    }

    /** The lifecycle Hilt clears when the activity's retained view model goes. */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (RetainedLifecycleImpl) this.provider.get();
    }
}
