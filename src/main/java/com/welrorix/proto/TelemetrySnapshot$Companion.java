package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class TelemetrySnapshot$Companion {
    /**
     * Returns the shared INSTANCE; no new serializer is built per call.
     */
    public final KSerializer serializer() {
        return TelemetrySnapshot$$serializer.INSTANCE;
    }
}
