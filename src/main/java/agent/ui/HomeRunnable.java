/*
 * Runs deferred jobs for the home screen, with mode choosing the job. One job reads a private
 * preference flag and releases the home hold when the flag is set. One is a minute clock that
 * redraws the screen and reposts itself on the activity's main handler. One redraws and then
 * checks for reminders due on the current profile. The default job only redraws.
 */
package agent.ui;

import android.content.SharedPreferences;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsProfile;
import app.kids.KidsReminderScheduler;
import kotlin.jvm.internal.Intrinsics;

public final class HomeRunnable implements Runnable {
    public final KidsHomeActivity activity;
    public final int mode;

    public HomeRunnable(KidsHomeActivity kidsHomeActivity, int i) {
        this.mode = i;
        this.activity = kidsHomeActivity;
    }

    @Override
    public final void run() {
        KidsHomeActivity kidsHomeActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(kidsHomeActivity, "context");
                SharedPreferences sharedPreferences = kidsHomeActivity.getApplicationContext().getSharedPreferences("mdm_home_hold", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                // A missing flag reads as false, so nothing is released until the flag has been
                // written as true.
                if (sharedPreferences.getBoolean("released", false)) {
                    kidsHomeActivity.releaseHomeHold();
                    return;
                }
                return;
            case 1:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                // Reschedule shortly after the start of the next minute
                kidsHomeActivity.mainHandler.postDelayed(kidsHomeActivity.minuteTick, (60000 - (System.currentTimeMillis() % 60000)) + 200);
                return;
            case 2:
                int i3 = KidsHomeActivity.DEFAULT_MODE;
                KidsProfile profile = kidsHomeActivity.currentState();
                kidsHomeActivity.updateUi(profile);
                KidsReminderScheduler kidsReminderScheduler = kidsHomeActivity.reminderWatch;
                if (kidsReminderScheduler != null) {
                    kidsReminderScheduler.checkDueReminders(profile);
                    return;
                } else {
                    // reminderWatch must be set before this job runs. If it is not, an
                    // uninitialised-property exception is thrown and no reminders are checked.
                    Intrinsics.throwUninitializedPropertyAccessException("reminderWatch");
                    throw null;
                }
            default:
                int i4 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                return;
        }
    }
}
