package app.kids;

/** The entry point through which KidsQuizActivity reaches the activity component that injects it. */
public interface QuizEntryPoint {
}
