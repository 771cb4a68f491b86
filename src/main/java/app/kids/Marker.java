package app.kids;

/** Marker the service component carries; it adds no members. */
public interface Marker {
}
