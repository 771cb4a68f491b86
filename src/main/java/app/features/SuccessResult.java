/*
 * One shared success outcome, reached through INSTANCE, that prints as Success.
 */
package app.features;

public final class SuccessResult implements FeatureResult {
    public static final SuccessResult INSTANCE = new SuccessResult();

    private SuccessResult() {
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
