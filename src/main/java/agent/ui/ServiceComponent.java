package agent.ui;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import java.util.Collections;

import app.kids.KidsMathInjector;
import app.kids.KidsQuizInjector;
import app.kids.KidsReminderInjector;
import app.kids.KidsRobotInjector;

/**
 * Component implementing several injector interfaces; keeps the {@link AppComponent} it was built from.
 */
public final class ServiceComponent implements AppBlockInjector, KidsHomeInjector, KidsMathInjector, KidsQuizInjector, KidsReminderInjector, KidsRobotInjector, KioskEntryPoint, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent, ActivityComponent {
    /**
     * The app-level component passed in; this instance keeps no other state.
     */
    public final AppComponent appComponent;

    public ServiceComponent(AppComponent appComponent, ComponentHub componentHub) {
        this.appComponent = appComponent;
    }

    /** The agent declares no Hilt view models: an empty key set, over the view-model component builder. */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(Collections.emptyMap(), new ViewModelCBuilder());
    }
}
