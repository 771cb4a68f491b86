package app.device;

import app.features.ToggleFeature;

/**
 * Wi-Fi toggle type. FeatureCollector registers the first supported instance under the key wifi.
 */
public interface WifiFeature extends ToggleFeature {
}
