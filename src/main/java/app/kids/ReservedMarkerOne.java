/*
 * Declares an empty final class with no fields or methods.
 */
package app.kids;

public final class ReservedMarkerOne {
}
