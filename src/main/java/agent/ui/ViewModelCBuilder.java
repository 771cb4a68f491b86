/*
 * Collects the saved-state handle and lifecycle that Hilt's view-model factory supplies and, once
 * both are set, builds a PlaceholderBinding that takes neither of them.
 */
package agent.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builds the view-model component for Hilt's view-model factory. The agent declares no Hilt view
 * models, so the component ({@link PlaceholderBinding}) binds nothing.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * Both fields start null and are set only through the two setters below.
     */
    private SavedStateHandle savedStateHandle;
    private ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Each setter rejects null with the parameter's name and returns this, so the calls can
        // chain.
        if (handle == null) {
            throw new NullPointerException("savedStateHandle");
        }
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        if (lifecycle == null) {
            throw new NullPointerException("viewModelLifecycle");
        }
        this.viewModelLifecycle = lifecycle;
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // If either value is missing, the build fails; for example, setting only the handle and
        // then calling build throws IllegalStateException.
        if (this.savedStateHandle == null || this.viewModelLifecycle == null) {
            throw new IllegalStateException("SavedStateHandle and ViewModelLifecycle must be set");
        }
        return new PlaceholderBinding();
    }
}
