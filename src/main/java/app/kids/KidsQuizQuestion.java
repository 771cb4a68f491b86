package app.kids;

import java.util.List;

/** Вопрос «Отвечайки». mode is "choice", "voice" or anything else for a text answer. */
public final class KidsQuizQuestion {
    public final String id;
    public final String prompt;
    public final String mode;
    public final List<String> options;
    public final boolean answered;

    public KidsQuizQuestion(String id, String prompt, String mode, List<String> options, boolean answered) {
        this.id = id;
        this.prompt = prompt;
        this.mode = mode;
        this.options = options;
        this.answered = answered;
    }
}
