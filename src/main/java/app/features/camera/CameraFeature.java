package app.features.camera;

import app.features.ToggleFeature;

/**
 * Camera toggle type. FeatureCollector registers a supported instance under its key.
 */
public interface CameraFeature extends ToggleFeature {
}
