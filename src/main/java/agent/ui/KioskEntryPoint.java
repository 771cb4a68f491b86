package agent.ui;

/** The entry point through which KioskLauncherActivity reaches the activity component that injects it. */
public interface KioskEntryPoint {
}
