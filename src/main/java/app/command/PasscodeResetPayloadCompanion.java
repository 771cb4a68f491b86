package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.DevicePasscodeResetHandler$Payload$$serializer;

public final class PasscodeResetPayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode passcode reset payloads.
     */
    public final KSerializer serializer() {
        return DevicePasscodeResetHandler$Payload$$serializer.INSTANCE;
    }
}
