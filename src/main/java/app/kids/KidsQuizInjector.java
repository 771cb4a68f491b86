package app.kids;

/** The activity component's injector for KidsQuizActivity: the same interface as {@link QuizEntryPoint}. */
public interface KidsQuizInjector extends QuizEntryPoint {
}
