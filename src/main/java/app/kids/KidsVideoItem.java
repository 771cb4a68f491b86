package app.kids;

/** A video on the desk; the profile lists none yet, so the home screen shows no video rows. */
public final class KidsVideoItem {
    public final String id;
    public final String title;

    public KidsVideoItem(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
