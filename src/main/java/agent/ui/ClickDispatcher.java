/*
 * Click listener whose action depends on kind. The untyped first and second values are cast inside
 * each branch, so they must have the types that kind expects or onClick throws ClassCastException.
 * Kind 0 dismisses a dialog and redraws the home screen. Kinds 1 to 5 pass the click to a launcher
 * entry, a contact callback, an app handler, a help handler or a string callback. Kind 6 runs an
 * action unless the quiz is launching. Any other kind adds a direction to the robot program.
 */
package agent.ui;

import android.view.View;
import android.widget.TextView;

import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.KioskLauncherActivity;
import com.welrorix.agent.kids.KidsQuizActivity;
import com.welrorix.agent.kids.KidsRobotActivity;

import app.kids.DeviceSyncer;
import app.kids.Direction;
import app.kids.HelpRequest;
import app.kids.KidsApp;
import app.kids.KidsContact;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import launcher.LauncherEntry;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickDispatcher(int i, Object firstValue, Object secondValue) {
        this.kind = i;
        this.first = firstValue;
        this.second = secondValue;
    }

    @Override
    public final void onClick(View view) {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                ((AlertDialog) first).dismiss();
                KidsHomeActivity home = (KidsHomeActivity) second;
                home.updateUi(home.currentState());
                return;
            case 1:
                KioskLauncherActivity.onEntryClick((KioskLauncherActivity) first, (LauncherEntry) second, view);
                return;
            case 2:
                KidsContact contact = (KidsContact) first;
                // A contact with canCall false ignores the click.
                if (contact.canCall) {
                    ((KidsHomeCallback) second).invoke(contact);
                    return;
                }
                return;
            case 3:
                ((DeviceSyncer) first).onAppClick.invoke(((KidsApp) second).packageName);
                return;
            case 4:
                ((DeviceSyncer) first).onHelpClick.invoke((HelpRequest) second);
                return;
            case 5:
                ((KidsHomeCallback) first).invoke((String) second);
                return;
            case 6:
                // Clicks are ignored while the quiz is launching.
                if (!((KidsQuizActivity) first).launching) {
                    ((Function0) second).invoke();
                    return;
                }
                return;
            default:
                KidsRobotActivity robot = (KidsRobotActivity) first;
                // The program cannot be edited while it runs.
                if (!robot.isRunning) {
                    ArrayList program = robot.program;
                    // The program holds at most 40 steps. At 39 steps a tap adds the 40th; the
                    // next tap only shows the message and leaves the list unchanged.
                    if (program.size() >= 40) {
                        TextView feedback = robot.feedback;
                          if (feedback == null) {
                              // An unset lateinit feedback view throws
                              // UninitializedPropertyAccessException.
                              Intrinsics.throwUninitializedPropertyAccessException("feedback");
                              throw null;
                          }
                        feedback.setText("Слишком длинная программа");
                        TextView feedbackView = robot.feedback;
                        if (feedbackView != null) {
                            feedbackView.setTextColor(-3981751);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("feedback");
                            throw null;
                        }
                    } else {
                        program.add((Direction) second);
                        // The on-screen program is refreshed only after a step is actually added.
                        robot.refreshProgram();
                    }
                }
                return;
        }
    }
}
