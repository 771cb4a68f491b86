package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.AppInstallHandler$Payload$$serializer;

public final class AppInstallPayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode install payloads.
     */
    public final KSerializer serializer() {
        return AppInstallHandler$Payload$$serializer.INSTANCE;
    }
}
