package app.command;

import kotlinx.serialization.KSerializer;
import com.welrorix.core.command.handlers.PolicyApplyHandler$Payload$$serializer;

public final class PolicyApplyPayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode policy apply payloads.
     */
    public final KSerializer serializer() {
        return PolicyApplyHandler$Payload$$serializer.INSTANCE;
    }
}
