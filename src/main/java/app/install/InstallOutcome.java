package app.install;

/** How an install or uninstall ended: {@link Success}, {@link Skipped} or {@link Failure}. */
public interface InstallOutcome {
}
