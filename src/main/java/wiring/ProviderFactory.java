package wiring;

import agent.ui.AppComponent;
import agent.ui.ServiceFactory;
import dagger.internal.Provider;

/** The unscoped bindings: a provider that builds a new object for its key on every get(). */
public final class ProviderFactory {
    private ProviderFactory() {
    }

    public static <T> Provider<T> create(AppComponent component, int key) {
        return new ServiceFactory<T>(component, key);
    }
}
