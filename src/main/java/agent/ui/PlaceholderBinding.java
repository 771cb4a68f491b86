package agent.ui;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ViewModelComponent;

/**
 * Empty marker type that adds no members to ViewModelComponent or GeneratedComponent.
 */
public final class PlaceholderBinding implements ViewModelComponent, GeneratedComponent {
}
