package app.kids;

import android.app.Activity;

import java.lang.ref.Reference;

/**
 * The activity in front, as ActivityTracker sees it: held weakly, cleared when it pauses. Threads
 * that wait on this class for an activity to come to the front are woken on each resume.
 */
public final class ActivityHolder {
    public static volatile Reference<Activity> currentActivity;

    private ActivityHolder() {
    }

    /** Wakes the threads waiting on {@code ActivityHolder.class} for a resumed activity. */
    public static void notifyResumed() {
        synchronized (ActivityHolder.class) {
            ActivityHolder.class.notifyAll();
        }
    }
}
