/*
 * Returns the one shared DeviceInfo$$serializer instance for DeviceInfo values.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class DeviceInfo$Companion {
    public final KSerializer serializer() {
        return DeviceInfo$$serializer.INSTANCE;
    }
}
