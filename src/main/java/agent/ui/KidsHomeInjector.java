package agent.ui;

/** The activity component's injector for KidsHomeActivity: the same interface as {@link HomeEntryPoint}. */
public interface KidsHomeInjector extends HomeEntryPoint {
}
