/*
 * Runs as a two-step coroutine: label 0 starts the answer call on the IO dispatcher, and label 1
 * takes its value if that call suspended. The value, a QuizAnswerResult or a wrapped failure, is
 * then handled back in the launching context: launching is cleared, a toast reports the outcome,
 * and a failed or cancelled call skips the redraw.
 */
package app.kids;

import android.widget.Toast;

import com.welrorix.agent.kids.KidsQuizActivity;

import java.util.ArrayList;
import java.util.List;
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

/**
 * Sends one quiz answer to the family server off the main thread, then, back on it, tells the
 * child how it went. A right answer marks the question answered, as the server does, so the next
 * unanswered one comes up; a wrong one stays to be tried again.
 */
public final class AnswerSubmitTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KidsQuizActivity activity;
    public final String questionId;
    public final String text;
    public final Integer choice;
    public final byte[] audio;
    /**
     * 0 before the call and 1 while waiting on it; any other value is rejected.
     */
    public int label;

    public AnswerSubmitTask(KidsQuizActivity activity, String questionId, String text, Integer choice, byte[] audio, Continuation $completion) {
        super(2, $completion);
        this.activity = activity;
        this.questionId = questionId;
        this.text = text;
        this.choice = choice;
        this.audio = audio;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                // Set first so a resume enters case 1 rather than sending the answer again.
                label = 1;
                // A failed call comes back as a Result.Failure value rather than an exception.
                Function2<Object, Object, Object> send = (scope, cont) -> {
                    try {
                        return activity.watcher.answerQuiz(questionId, text, choice, audio);
                    } catch (Throwable error) {
                        // Any throwable, a cancellation included, becomes a Result.Failure value.
                        return ResultKt.createFailure(error);
                    }
                };
                // If withContext suspends, this task is resumed later at label 1 with the call's
                // value as result.
                result = BuildersKt.withContext(Dispatchers.getIO(), send, this);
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
        KidsQuizActivity activity = this.activity;
        // Cleared before the outcome is examined, so a failure and both kinds of answer all leave
        // it false.
        activity.launching = false;
        if (result instanceof Result.Failure) {
            Throwable error = ((Result.Failure) result).exception;
            // A wrapped cancellation is rethrown, so the coroutine ends cancelled instead of
            // showing a toast.
            if (error instanceof CancellationException) {
                throw (CancellationException) error;
            }
            Toast.makeText(activity, "Ответ не отправился: " + error.getMessage(), Toast.LENGTH_LONG).show();
            return Unit.INSTANCE;
        }
        // Any value that is not a Failure is taken as the call's answer.
        QuizAnswerResult answer = (QuizAnswerResult) result;
        if (answer.correct) {
            // Builds a new list in the old order. For example, questions a, b, c with questionId b
            // give a, then a copy of b with true as its last argument, then c.
            List<KidsQuizQuestion> marked = new ArrayList<>();
            for (Object item : (List) activity.questions) {
                KidsQuizQuestion q = (KidsQuizQuestion) item;
                marked.add(q.id.equals(questionId) ? new KidsQuizQuestion(q.id, q.prompt, q.mode, q.options, true) : q);
            }
            activity.questions = marked;
            Toast.makeText(activity, "Верно! +" + answer.coins + " · на счету " + answer.coinBalance, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Пока неверно. Попробуй ещё раз", Toast.LENGTH_LONG).show();
        }
        // Reached for right and wrong answers only; a failed send has already returned.
        activity.renderQuestion();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation $completion) {
        return new AnswerSubmitTask(activity, questionId, text, choice, audio, $completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs a fresh copy from label 0, with Unit as its first result.
        return ((AnswerSubmitTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
