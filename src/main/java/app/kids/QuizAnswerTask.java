package app.kids;

import com.welrorix.agent.kids.KidsQuizActivity;

/** A tap on a choice option: selects it and redraws the question. */
public final class QuizAnswerTask {
    public final KidsQuizActivity activity;
    public final int index;

    public QuizAnswerTask(KidsQuizActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public final void perform() {
        activity.selectedChoice = index;
        activity.renderQuestion();
    }
}
