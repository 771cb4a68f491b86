/*
 * Hands out service components: the builder is made with the application component, must be given
 * the service, and each build returns a new ComponentBinder over that component.
 */
package agent.ui;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/** Builds a service's component ({@link ComponentBinder}) over the application component. */
public final class ServiceCBuilder implements ServiceComponentBuilder {
    private final AppComponent appComponent;
    private Service service;

    public ServiceCBuilder(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        // A null service is refused at once, with the parameter's name.
        if (service == null) {
            throw new NullPointerException("service");
        }
        this.service = service;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
        // Calling build before service throws.
        if (this.service == null) {
            throw new IllegalStateException("Service must be set");
        }
        return new ComponentBinder(this.appComponent);
    }
}
