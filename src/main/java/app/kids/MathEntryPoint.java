package app.kids;

/** The entry point through which KidsMathActivity reaches the activity component that injects it. */
public interface MathEntryPoint {
}
