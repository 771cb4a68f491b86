/*
 * Button actions for the robot programming screen, picked by kind: run the built program, drop its
 * last command, start a new level, or reset the robot after a run. The first three do nothing
 * while isRunning is true, and in this class only the reset branch clears that flag and re-enables
 * the run button.
 */
package app.kids;

import com.welrorix.agent.kids.KidsRobotActivity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class KidsRobotAction implements Function0 {
    public final int kind;
    public final KidsRobotActivity activity;

    public KidsRobotAction(KidsRobotActivity activity, int index) {
        this.kind = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                KidsRobotActivity activity = this.activity;
                if (!activity.isRunning) {
                    // An empty program only shows a hint and leaves isRunning false, so the button
                    // stays usable.
                    if (activity.program.isEmpty()) {
                        activity.feedback.setText("Сначала составь команды");
                        activity.feedback.setTextColor(-3981751);
                    } else {
                        activity.isRunning = true;
                        activity.setRunButtonEnabled(false);
                        // Row, column and direction are boxed in IntRefs, so the launched
                        // RobotMoveTask shares them and can change them as the robot moves.
                        final Ref.IntRef row = new Ref.IntRef();
                        row.element = activity.level.start.row;
                        final Ref.IntRef col = new Ref.IntRef();
                        col.element = activity.level.start.col;
                        final Ref.IntRef dir = new Ref.IntRef();
                        dir.element = activity.level.facing;
                        // The robot is drawn at the level's start before the first step, so each
                        // run begins from the same cell and heading.
                        activity.board.setRobotState(activity.level, row.element, col.element, dir.element);
                        activity.feedback.setText("Идёт…");
                        activity.feedback.setTextColor(-13605290);
                        // Launched in the activity's lifecycle scope, so the move task is
                        // cancelled when the activity is destroyed.
                        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new RobotMoveTask(activity, row, col, dir, null));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                KidsRobotActivity activity = this.activity;
                if (!activity.isRunning) {
                    ArrayList program = activity.program;
                    if (!program.isEmpty()) {
                        // Removes only the last command; the program view is refreshed even when
                        // the list was already empty.
                        program.remove(kotlin.collections.CollectionsKt.getLastIndex(program));
                    }
                    activity.refreshProgram();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                KidsRobotActivity activity = this.activity;
                if (!activity.isRunning) {
                    activity.newLevel();
                }
                return Unit.INSTANCE;
            }
            default: {
                KidsRobotActivity activity = this.activity;
                // 8 is View.GONE; the oops view is hidden before the board returns to the level's
                // start position.
                activity.oops.setVisibility(8);
                activity.board.setRobotState(activity.level, activity.level.start.row, activity.level.start.col, activity.level.facing);
                activity.feedback.setText("Составь команды, потом нажми «Запустить».");
                activity.feedback.setTextColor(-10391189);
                activity.isRunning = false;
                activity.setRunButtonEnabled(true);
                return Unit.INSTANCE;
            }
        }
    }
}
