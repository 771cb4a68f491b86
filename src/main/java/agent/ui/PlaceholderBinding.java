package agent.ui;

import generated.Injectable;
import viewmodels.ModuleBinding;

/**
 * Empty marker type that adds no members to ModuleBinding or Injectable.
 */
public final class PlaceholderBinding implements ModuleBinding, Injectable {
}
