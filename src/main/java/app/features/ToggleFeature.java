/*
 * Switchable feature that reports support and applies an on/off state.
 */
package app.features;

public interface ToggleFeature {
    boolean isSupported();
    
    FeatureResult setEnabled(boolean enabled);
}
