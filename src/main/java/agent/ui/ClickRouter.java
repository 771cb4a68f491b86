/*
 * Picks one click action by kind, fixed at construction along with the target that the action
 * works on. Kind 0 sends the block screen to the kids home screen. Kinds 1, 3 and any kind above 5
 * only finish their activity. Kinds 2 and 4 run a pending task. Kind 5 dismisses the reminder
 * scheduler and then finishes. The target is cast to the type its kind expects, so pairing a kind
 * with another type throws ClassCastException on the first click.
 */
package agent.ui;

import android.content.Intent;
import android.view.View;

import com.welrorix.agent.AppBlockActivity;
import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.kids.KidsMathActivity;
import com.welrorix.agent.kids.KidsQuizActivity;
import com.welrorix.agent.kids.KidsReminderActivity;
import com.welrorix.agent.kids.KidsRobotActivity;

import app.kids.KidsReminderScheduler;
import app.kids.QuizAnswerTask;

import app.messaging.PendingCall;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click handler shared by several screens; {@code kind} selects the action run for {@code target}.
 */
public final class ClickRouter implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AppBlockActivity this$0 = (AppBlockActivity) this.target;
                // Home is started from the block screen's own context, and only then does the
                // block screen finish, so it does not stay behind the home screen.
                Intent intent = new Intent(this$0, KidsHomeActivity.class);
                // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                intent.addFlags(872415232);
                this$0.startActivity(intent);
                this$0.finish();
                return;
            case 1:
                KidsMathActivity this$02 = (KidsMathActivity) this.target;
                this$02.finish();
                return;
            case 2:
                ((PendingCall) this.target).perform();
                return;
            case 3:
                KidsQuizActivity this$04 = (KidsQuizActivity) this.target;
                this$04.finish();
                return;
            case 4:
                QuizAnswerTask this$05 = (QuizAnswerTask) this.target;
                this$05.perform();
                return;
            case 5:
                KidsReminderActivity this$06 = (KidsReminderActivity) this.target;
                // watchdog is a late-initialized property: when it is unset, the throw below runs
                // instead, and neither dismiss nor finish happens.
                KidsReminderScheduler kidsReminderScheduler = this$06.watchdog;
                if (kidsReminderScheduler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("watch");
                    throw null;
                }
                kidsReminderScheduler.dismiss();
                this$06.finish();
                return;
            default:
                // Every kind outside 0 to 5 lands here and treats target as a robot activity.
                KidsRobotActivity this$07 = (KidsRobotActivity) this.target;
                this$07.finish();
                return;
        }
    }
}
