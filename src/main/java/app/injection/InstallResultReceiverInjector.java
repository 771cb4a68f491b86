package app.injection;

/**
 * The entry point through which InstallResultReceiver reaches the application component (Hilt's
 * generated receiver injector): the component implements it.
 */
public interface InstallResultReceiverInjector {
}
