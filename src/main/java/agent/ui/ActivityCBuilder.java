/*
 * Hands out activity components: the builder is made with the application component and an
 * activity's retained component, takes the activity, and build wraps those two components in a new
 * ServiceComponent.
 */
package agent.ui;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds an activity's component ({@link ServiceComponent}) inside its retained component. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent appComponent;
    private final ComponentHub componentHub;
    private Activity activity;

    public ActivityCBuilder(AppComponent appComponent, ComponentHub componentHub) {
        this.appComponent = appComponent;
        this.componentHub = componentHub;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
        // A null activity fails here, naming the parameter, instead of later at build.
        if (activity == null) {
            throw new NullPointerException("activity");
        }
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponent build() {
        // Calling build before activity throws.
        if (this.activity == null) {
            throw new IllegalStateException("Activity must be set");
        }
        return new ServiceComponent(this.appComponent, this.componentHub);
    }
}
