package app.features.usb;

import app.features.ToggleFeature;

/**
 * UsbStorage toggle type. FeatureCollector registers a supported instance under its key.
 */
public interface UsbStorageFeature extends ToggleFeature {
}
