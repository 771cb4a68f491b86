package app.kids;

import android.widget.EditText;
import android.widget.Toast;

import com.welrorix.agent.kids.KidsQuizActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "Ответить" under a text question: sends the typed answer, trimmed; an empty one is not sent. */
public final class QuizSubmitAction implements Function0 {
    public final KidsQuizActivity activity;
    public final KidsQuizQuestion question;
    public final EditText field;

    public QuizSubmitAction(KidsQuizActivity activity, KidsQuizQuestion question, EditText field) {
        this.activity = activity;
        this.question = question;
        this.field = field;
    }

    @Override
    public final Object invoke() {
        String text = field.getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, "Сначала напиши ответ", Toast.LENGTH_SHORT).show();
        } else {
            // Mask 12 leaves out the choice and the audio.
            KidsQuizActivity.submitAnswer(activity, question.id, text, null, null, 12);
        }
        return Unit.INSTANCE;
    }
}
