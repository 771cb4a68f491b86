package screens;

/** Marker the application component carries for the screens' bindings; it adds no members. */
public interface ScreenBinder {
}
