package hooks;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager;

/** The application component's entry point that gives activities their retained component builder. */
public interface LifecycleHook extends ActivityRetainedComponentManager.ActivityRetainedComponentBuilderEntryPoint {
}
