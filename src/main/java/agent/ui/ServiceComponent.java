package agent.ui;

import app.kids.KidsMathInjector;
import app.kids.KidsQuizInjector;
import app.kids.KidsReminderInjector;
import app.kids.KidsRobotInjector;

/**
 * Component implementing several injector interfaces; keeps the {@link AppComponent} it was built from.
 */
public final class ServiceComponent implements AppBlockInjector, KidsHomeInjector, KidsMathInjector, KidsQuizInjector, KidsReminderInjector, KidsRobotInjector, O1.a, R1.a {
    /**
     * The app-level component passed in; this instance keeps no other state.
     */
    public final AppComponent appComponent;

    public ServiceComponent(AppComponent appComponent, ComponentHub componentHub) {
        this.appComponent = appComponent;
    }
}
