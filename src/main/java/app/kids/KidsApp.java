package app.kids;

/** Приложение, разрешённое ребёнку. */
public final class KidsApp {
    public final String packageName;

    public KidsApp(String packageName) {
        this.packageName = packageName;
    }
}
