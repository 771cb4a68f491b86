package app.kids;

import android.app.Activity;

/** Lock-screen window settings of the quiz and reminder screens; callers check for API 27 first. */
public final class WindowFlags {
    private WindowFlags() {
    }

    /** The quiz shows over the lock screen. */
    public static void showOverLockScreen(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    /** The reminder shows over the lock screen. */
    public static void showReminderOverLock(Activity activity) {
        activity.setShowWhenLocked(true);
    }

    /** The reminder turns the screen on when it starts. */
    public static void turnScreenOn(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}
