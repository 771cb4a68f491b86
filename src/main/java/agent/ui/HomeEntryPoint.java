package agent.ui;

/** The entry point through which KidsHomeActivity reaches the activity component that injects it. */
public interface HomeEntryPoint {
}
