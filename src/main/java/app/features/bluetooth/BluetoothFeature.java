/*
 * Bluetooth kind of ToggleFeature, exposing its shared companion as Companion.
 */
package app.features.bluetooth;

import app.features.ToggleFeature;

public interface BluetoothFeature extends ToggleFeature {
    public static final BluetoothFeatureCompanion Companion = BluetoothFeatureCompanion.INSTANCE;
}
