/*
 * Declares an empty interface with no methods to implement.
 */
package app.kids;

public interface ReservedMarkerTwo {
}
