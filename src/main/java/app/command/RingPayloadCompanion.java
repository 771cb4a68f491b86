package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.DeviceRingHandler$Payload$$serializer;

public final class RingPayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode ring command payloads.
     */
    public final KSerializer serializer() {
        return DeviceRingHandler$Payload$$serializer.INSTANCE;
    }
}
