package app.kids;

/** Урок в расписании; startMin counts minutes from midnight, for example 8:30 is 510. */
public final class KidsLesson {
    public final String title;
    public final int startMin;

    public KidsLesson(String title, int startMin) {
        this.title = title;
        this.startMin = startMin;
    }
}
