package app.kids;

/** The activity component's injector for KidsMathActivity: the same interface as {@link MathEntryPoint}. */
public interface KidsMathInjector extends MathEntryPoint {
}
