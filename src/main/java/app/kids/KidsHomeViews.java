package app.kids;

import java.util.Calendar;

/** Helpers of the kids home screen's views. */
public final class KidsHomeViews {
    private KidsHomeViews() {
    }

    /** Minutes from now until the lesson starts: today, or tomorrow when today's start has passed. */
    public static int minutesUntil(KidsLesson lesson) {
        Calendar now = Calendar.getInstance();
        int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return Math.floorMod(lesson.startMin - nowMin, 24 * 60);
    }
}
