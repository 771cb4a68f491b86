package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.DevicePowerModeHandler$Payload$$serializer;

public final class PowerModePayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode power mode payloads.
     */
    public final KSerializer serializer() {
        return DevicePowerModeHandler$Payload$$serializer.INSTANCE;
    }
}
