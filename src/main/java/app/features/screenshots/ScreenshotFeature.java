package app.features.screenshots;

import app.features.ToggleFeature;

/**
 * Screenshot toggle type. FeatureCollector registers a supported instance under its key.
 */
public interface ScreenshotFeature extends ToggleFeature {
}
