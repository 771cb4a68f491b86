package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.AppInstallHandler$PartPayload$$serializer;

public final class AppInstallPartPayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode install part payloads.
     */
    public final KSerializer serializer() {
        return AppInstallHandler$PartPayload$$serializer.INSTANCE;
    }
}
