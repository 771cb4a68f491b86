package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.DeviceLockscreenMessageHandler$Payload$$serializer;

public final class LockscreenMessagePayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode lock-screen message payloads.
     */
    public final KSerializer serializer() {
        return DeviceLockscreenMessageHandler$Payload$$serializer.INSTANCE;
    }
}
