/*
 * A stateless singleton: the private constructor leaves INSTANCE as its only instance.
 */
package app.features.bluetooth;

public final class BluetoothFeatureCompanion {
    public static final BluetoothFeatureCompanion INSTANCE = new BluetoothFeatureCompanion();

    private BluetoothFeatureCompanion() {
    }
}
