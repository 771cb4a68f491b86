package tasks;

import app.kids.KidsReminderScheduler;

/** A task posted to the main thread; kind 5 dismisses the playing reminder. */
public final class MainThreadTask implements Runnable {
    public final int kind;
    public final Object target;

    public MainThreadTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((KidsReminderScheduler) target).dismiss();
    }
}
