/*
 * Runs a coroutine body as a label-driven state machine. At label 0 it moves getGameStatus("math",
 * "reward") onto the IO dispatcher with withContext, and returns the suspended marker if that
 * switch suspends. On resumption, at label 1, the call's outcome arrives as the argument instead.
 * Either path then writes the outcome into the activity's feedback view, back in the caller's
 * context. invoke starts a new instance through create each time.
 */
package app.kids;

import com.welrorix.agent.kids.KidsMathActivity;

import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/** Asks the family server for the math game's reward off the main thread and shows the outcome. */
public final class MathRewardTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KidsMathActivity activity;
    /**
     * 0 before the IO call and 1 after it. Any other value makes invokeSuspend throw.
     */
    public int label;

    public MathRewardTask(KidsMathActivity activity, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Set before suspending, so the resumed call skips straight to showing the result.
                label = 1;
                // A failed call comes back as a Result.Failure value rather than an exception.
                Function2<Object, Object, Object> fetch = (scope, cont) -> {
                    try {
                        // On success the lambda returns the GameRewardResult itself, which the
                        // else branch below casts.
                        return activity.apiClient.getGameStatus("math", "reward");
                    } catch (Throwable error) {
                        return ResultKt.createFailure(error);
                    }
                };
                result = BuildersKt.withContext(Dispatchers.getIO(), fetch, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        KidsMathActivity activity = this.activity;
        // A Result.Failure here comes only from the lambda's catch.
        if (result instanceof Result.Failure) {
            Throwable error = ((Result.Failure) result).exception;
            // The catch also traps cancellation, so it is rethrown here. Otherwise a cancelled run
            // would show the cancellation message as a failed reward.
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            // The error's message may be null, which the string then shows as "null".
            activity.feedback.setText("Все примеры решены! Монеты не начислены: " + error.getMessage());
        } else {
            GameRewardResult reward = (GameRewardResult) result;
            activity.feedback.setText("Все примеры решены! +" + reward.coins + " · на счету " + reward.coinBalance);
        }
        // Both outcomes get this same text colour.
        activity.feedback.setTextColor(-13605290);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        // The value argument is ignored; only the activity is carried into the new instance.
        return new MathRewardTask(activity, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a fresh instance starting at label 0, so a finished run's label is never
        // reused.
        return ((MathRewardTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
