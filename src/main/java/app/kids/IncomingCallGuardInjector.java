package app.kids;

/**
 * The entry point through which IncomingCallGuard reaches the application component (Hilt's
 * generated receiver injector): the component implements it, and the receiver reads its bindings.
 */
public interface IncomingCallGuardInjector {
}
