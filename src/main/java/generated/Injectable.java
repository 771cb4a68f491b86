package generated;

import dagger.hilt.internal.GeneratedComponent;

/** A component built by the graph (the singleton component and the view-model component). */
public interface Injectable extends GeneratedComponent {
}
