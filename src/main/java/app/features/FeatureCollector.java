/*
 * Builds a map of the device features this admin can actually drive, keyed by wifi, camera,
 * screenshots, bluetooth and usbStorage. For each key it lists candidate implementations bound to
 * the same DeviceAdmin, keeps the first one whose isSupported returns true, and inserts it. A key
 * with no supported candidate is left out, so callers must treat a missing key as unsupported. The
 * entries are gathered in a MapBuilder, and the map returned by build() is what the caller
 * receives.
 */
package app.features;

import java.util.Iterator;
import java.util.Map;

import app.admin.DeviceAdmin;
import app.device.WifiFeature;
import app.device.WifiRestriction;

import app.features.bluetooth.BluetoothFeature;
import app.features.bluetooth.BluetoothRestriction;

import app.features.camera.CameraFeature;
import app.features.camera.CameraRestriction;

import app.features.screenshots.ScreenshotFeature;
import app.features.screenshots.ScreenshotRestriction;

import app.features.usb.UsbStorageFeature;
import app.features.usb.UsbStorageRestriction;

import kotlin.collections.CollectionsKt;

import kotlin.collections.builders.MapBuilder;

public final class FeatureCollector {
    public final DeviceAdmin environment;
    
    public FeatureCollector(DeviceAdmin environment) {
        this.environment = environment;
    }
    
    /**
     * Example: if only the camera and bluetooth restrictions report support, the result holds
     * exactly the keys camera and bluetooth, each mapped to its restriction object.
     */
    public final Map collectFeatures() {
        Object toggleFeature;
        MapBuilder features = new MapBuilder();
        DeviceAdmin environment = this.environment;
        // Candidates are checked in list order, so the restriction built with 1 wins whenever it
        // is supported, and the one built with 0 is used only as a fallback.
        Iterator it = CollectionsKt.listOf(new WifiFeature[]{new WifiRestriction(environment, 1), new WifiRestriction(environment, 0)}).iterator();
        loop0:
        while (true) {
            while (true) {
                if (!it.hasNext()) {
                    // With no supported wifi candidate, the null result makes the put below skip
                    // the wifi key.
                    toggleFeature = null;
                    break loop0;
                }
                Object next = it.next();
                if (((WifiFeature)next).isSupported()) {
                    toggleFeature = next;
                    break loop0;
                }
            }
        }
        WifiFeature wifiFeature = (WifiFeature)toggleFeature;
        if (wifiFeature != null) {
            // put returns the previous value for the key; each key is written once per call, so
            // that value is ignored.
            ToggleFeature toggleFeature2 = (ToggleFeature)features.put("wifi", wifiFeature);
        }
        Iterator it2 = CollectionsKt.listOf(new CameraRestriction(environment)).iterator();
        loop2:
        while (true) {
            if (!it2.hasNext()) {
                // toggleFeature is shared by every section, so each search resets it to null when
                // nothing matches; otherwise a feature from an earlier section would reach this
                // cast.
                toggleFeature = null;
                break loop2;
            }
            Object next2 = it2.next();
            if (((CameraRestriction)next2).isSupported()) {
                toggleFeature = next2;
                break loop2;
            }
        }
        CameraFeature cameraFeature = (CameraFeature)toggleFeature;
        if (cameraFeature != null) {
            ToggleFeature toggleFeature3 = (ToggleFeature)features.put("camera", cameraFeature);
        }
        Iterator it3 = CollectionsKt.listOf(new ScreenshotRestriction(environment)).iterator();
        loop4:
        while (true) {
            if (!it3.hasNext()) {
                toggleFeature = null;
                break loop4;
            }
            Object next3 = it3.next();
            if (((ScreenshotRestriction)next3).isSupported()) {
                toggleFeature = next3;
                break loop4;
            }
        }
        ScreenshotFeature screenshotFeature = (ScreenshotFeature)toggleFeature;
        if (screenshotFeature != null) {
            ToggleFeature toggleFeature4 = (ToggleFeature)features.put("screenshots", screenshotFeature);
        }
        Iterator it4 = CollectionsKt.listOf(new BluetoothRestriction(environment)).iterator();
        loop6:
        while (true) {
            if (!it4.hasNext()) {
                toggleFeature = null;
                break loop6;
            }
            Object next4 = it4.next();
            if (((BluetoothRestriction)next4).isSupported()) {
                toggleFeature = next4;
                break loop6;
            }
        }
        BluetoothFeature bluetoothFeature = (BluetoothFeature)toggleFeature;
        if (bluetoothFeature != null) {
            ToggleFeature toggleFeature5 = (ToggleFeature)features.put("bluetooth", bluetoothFeature);
        }
        Iterator it5 = CollectionsKt.listOf(new UsbStorageRestriction(environment)).iterator();
        loop8:
        while (true) {
            if (!it5.hasNext()) {
                toggleFeature = null;
                break loop8;
            }
            Object next5 = it5.next();
            if (((UsbStorageRestriction)next5).isSupported()) {
                toggleFeature = next5;
                break loop8;
            }
        }
        UsbStorageFeature usbStorageFeature = (UsbStorageFeature)toggleFeature;
        if (usbStorageFeature != null) {
            features.put("usbStorage", usbStorageFeature);
        }
        // Entries appear only for supported features, in the order wifi, camera, screenshots,
        // bluetooth, usbStorage.
        return features.build();
    }
}
