package app.kids;

/** Marker the application component carries for the kids desk; it adds no members. */
public interface KidsComponent {
}
