/*
 * Declares an empty final class that holds no state and defines no methods.
 */
package app.enrollment;

public final class DeviceIdentityCompanion {
}
