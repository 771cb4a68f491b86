package viewmodels;

import dagger.hilt.android.components.ViewModelComponent;

/** The view-model component: the agent declares no Hilt view models, so it binds nothing. */
public interface ModuleBinding extends ViewModelComponent {
}
