package app.features;

/**
 * Outcome of a ToggleFeature.setEnabled call: SuccessResult or FailedResult.
 */
public interface FeatureResult {
}
