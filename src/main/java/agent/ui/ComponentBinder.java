package agent.ui;

import agent.checkin.CheckInServiceInjector;

import app.kids.Marker;

/** Component that keeps the {@link AppComponent} it was created with. */
public final class ComponentBinder implements Marker, CheckInServiceInjector, R1.a {
    /**
     * The app component is the only state; construction runs no setup.
     */
    public final AppComponent appComponent;

    public ComponentBinder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
