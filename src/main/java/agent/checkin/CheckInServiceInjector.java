package agent.checkin;

/**
 * The entry point through which CheckInService reaches its component (Hilt's generated service
 * injector): the service component implements it, and the service reads the application
 * component's bindings through it.
 */
public interface CheckInServiceInjector {
}
