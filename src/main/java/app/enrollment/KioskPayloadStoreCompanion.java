/*
 * Declares an empty final class with no fields and no methods of its own.
 */
package app.enrollment;

public final class KioskPayloadStoreCompanion {
}
