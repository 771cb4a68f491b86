package agent.ui;

import dagger.hilt.internal.GeneratedComponent;

import agent.checkin.CheckInServiceInjector;

import app.kids.Marker;

/** Component that keeps the {@link AppComponent} it was created with. */
public final class ComponentBinder implements Marker, CheckInServiceInjector, GeneratedComponent, dagger.hilt.android.components.ServiceComponent {
    /**
     * The app component is the only state; construction runs no setup.
     */
    public final AppComponent appComponent;

    public ComponentBinder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }
}
