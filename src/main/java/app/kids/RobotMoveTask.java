/*
 * Drives the robot through the activity's program as a hand-written coroutine state machine. Label
 * 0 pauses once, label 1 runs one command per pass and loops back to itself through a pause, and
 * label 2 takes the reward fetched on the IO dispatcher. The row, col and dir refs are written in
 * place, so whoever holds them sees the robot's latest cell and facing. Each suspension returns
 * the suspended marker, and the next pass resumes in the case that label names.
 */
package app.kids;

import com.welrorix.agent.kids.KidsRobotActivity;

import grid.GridPosition;

import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Runs the robot's program one command at a time with a pause between commands. A move into a
 * wall or off the board shows "Упс!"; stepping onto the battery stops the run and asks the family
 * server for the reward; running out of commands first shows "Упс!" too. The overlay's "Понятно"
 * ends the run after a failure.
 */
public final class RobotMoveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /** Pause before each command, so the child can follow the robot. */
    public static final long STEP_PAUSE_MS = 450L;

    public final KidsRobotActivity activity;
    /**
     * The same ref objects are handed to every instance built by create, so each instance moves
     * the same robot.
     */
    public final Ref.IntRef row;
    public final Ref.IntRef col;
    public final Ref.IntRef dir;
    /**
     * Chooses the case to resume in: 0 before the first pause, 1 between commands, and 2 after the
     * reward call; any other value reaches the default throw.
     */
    public int label;
    /**
     * Counts the commands taken so far, which is also the position of the next command in program.
     */
    public int index;

    public RobotMoveTask(KidsRobotActivity activity, Ref.IntRef row, Ref.IntRef col, Ref.IntRef dir, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
        this.row = row;
        this.col = col;
        this.dir = dir;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        KidsRobotActivity activity = this.activity;
        while (true) {
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // Set before the delay so that the next pass lands in case 1, whether delay
                    // suspends or returns at once.
                    label = 1;
                    if (DelayKt.delay(STEP_PAUSE_MS, this) == suspended) {
                        return suspended;
                    }
                    result = Unit.INSTANCE;
                    continue;
                case 1: {
                    ResultKt.throwOnFailure(result);
                    ArrayList program = activity.program;
                    // Post-increment: with a three-command program, the third pass reads get(2)
                    // and leaves index at 3.
                    Direction command = (Direction) program.get(index++);
                    int move = command.moveFacing(dir.element);
                    // A negative value from moveFacing marks a command that only changes the
                    // facing, so the robot stays in its cell.
                    if (move < 0) {
                        dir.element = command.turned(dir.element);
                    } else {
                        GridPosition next = activity.nextCell(row.element, col.element, move, dir.element);
                        // A null cell ends the run at once, before the refs or the board are
                        // changed.
                        if (next == null) {
                            KidsRobotActivity.showOops(activity, "Робот упёрся в стену или в край поля.");
                            return Unit.INSTANCE;
                        }
                        row.element = next.row;
                        col.element = next.col;
                        dir.element = next.dir;
                    }
                    RobotLevel level = activity.level;
                    // The board is redrawn after turns as well as moves, so every command shows.
                    activity.board.setRobotState(level, row.element, col.element, dir.element);
                    // Checked before the end-of-program test, so reaching the battery with the
                    // last command still counts as a win.
                    if (level.battery.row == row.element && level.battery.col == col.element) {
                        activity.feedback.setText("Ура! Робот добрался до батарейки!");
                        activity.feedback.setTextColor(-13605290);
                        // Set before withContext so the reward, whether it is returned now or on
                        // resume, is handled by case 2.
                        label = 2;
                        Object reward = BuildersKt.withContext(Dispatchers.getIO(), new RewardFetchCoroutine(activity, null), this);
                        if (reward == suspended) {
                            return suspended;
                        }
                        result = reward;
                        continue;
                    }
                    // With three commands, index 3 after the third pass means none are left and
                    // the battery was missed.
                    if (index >= program.size()) {
                        KidsRobotActivity.showOops(activity, "Команды кончились, а до батарейки робот не дошёл.");
                        return Unit.INSTANCE;
                    }
                    if (DelayKt.delay(STEP_PAUSE_MS, this) == suspended) {
                        return suspended;
                    }
                    result = Unit.INSTANCE;
                    continue;
                }
                case 2: {
                    // RewardFetchCoroutine hands back the reward, or a Result.Failure for a failed call;
                    // a cancelled run arrives as a failure too and goes on as a cancellation.
                    if (result instanceof Result.Failure) {
                        Throwable error = ((Result.Failure) result).exception;
                        if (error instanceof CancellationException) {
                            throw (CancellationException) error;
                        }
                        activity.feedback.setText("Ура! Робот добрался до батарейки! Монеты не начислены: " + error.getMessage());
                    } else {
                        GameRewardResult reward = (GameRewardResult) result;
                        activity.feedback.setText("Ура! +" + reward.coins + " · на счету " + reward.coinBalance);
                    }
                    // In this method, only the battery path clears the running flag and re-enables
                    // the run button.
                    activity.isRunning = false;
                    activity.setRunButtonEnabled(true);
                    return Unit.INSTANCE;
                }
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
        }
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // Builds a fresh instance that shares the activity and the three refs but starts at label
        // 0 and index 0.
        return new RobotMoveTask(activity, row, col, dir, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Starts the state machine with Unit as the first result, so the throwOnFailure in case 0
        // passes.
        return ((RobotMoveTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
