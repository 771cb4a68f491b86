package handlers;

import app.kids.KidsProfile;
import app.kids.KidsReminderScheduler;

/** A call posted to the main thread with one argument; kind 8 checks the reminders of a profile. */
public final class MainThreadCall implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public MainThreadCall(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        ((KidsReminderScheduler) target).checkDueReminders((KidsProfile) arg);
    }
}
