package app.kids;

import android.content.Intent;
import android.widget.Toast;

import com.welrorix.agent.kids.KidsQuizActivity;
import com.welrorix.agent.kids.KidsVoiceActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The quiz's answer buttons. Kind 0 records a voice answer: it remembers the question and opens
 * the recorder, whose result comes back through the quiz's result launcher. Kind 1 sends the
 * selected option of a choice question.
 */
public final class QuizVoiceTask implements Function0 {
    public final KidsQuizActivity activity;
    public final KidsQuizQuestion question;
    public final int kind;

    public QuizVoiceTask(KidsQuizActivity activity, KidsQuizQuestion question, int kind) {
        this.activity = activity;
        this.question = question;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        KidsQuizActivity activity = this.activity;
        if (kind == 0) {
            activity.pendingValue = question.id;
            activity.resultLauncher.launch(new Intent(activity, KidsVoiceActivity.class).putExtra("title", question.prompt));
        } else if (activity.selectedChoice == null) {
            Toast.makeText(activity, "Сначала выбери ответ", Toast.LENGTH_SHORT).show();
        } else {
            // Mask 10 leaves out the text and the audio.
            KidsQuizActivity.submitAnswer(activity, question.id, null, activity.selectedChoice, null, 10);
        }
        return Unit.INSTANCE;
    }
}
