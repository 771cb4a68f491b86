package wiring;

import agent.ui.AppComponent;
import agent.ui.ServiceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * A binding of the application component: one object for the key, built by ServiceFactory on the
 * first get() (the component's singletons, as Hilt scopes them).
 */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(AppComponent component, int key) {
        return DoubleCheck.provider(new ServiceFactory<T>(component, key));
    }
}
