package agent.ui;

import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/** The application component as Hilt sees it: the singleton component the entry points resolve against. */
public interface ComponentContract extends SingletonComponent, GeneratedComponent {
}
