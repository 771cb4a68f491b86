package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.AppUninstallHandler$Payload$$serializer;

public final class AppUninstallPayloadSerializer {
    /**
     * Returns the shared serializer instance used to decode uninstall command payloads.
     */
    public final KSerializer serializer() {
        return AppUninstallHandler$Payload$$serializer.INSTANCE;
    }
}
