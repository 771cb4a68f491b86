package app.kids;

/**
 * A video on the desk, handed to the view model's onVideoLongClick. The family profile lists no
 * videos yet, so the home screen draws no video rows and nothing reads an item's contents.
 */
public final class KidsVideoItem {
}
