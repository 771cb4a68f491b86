package components;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

/** The application component's entry point that gives services their component builder. */
public interface ServiceHolder extends ServiceComponentManager.ServiceComponentBuilderEntryPoint {
}
