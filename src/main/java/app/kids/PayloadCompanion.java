package app.kids;

import kotlinx.serialization.KSerializer;
import com.welrorix.agent.kids.KidsPairHandler$Payload$$serializer;

public final class PayloadCompanion {
    /**
     * Returns the shared serializer instance used to decode kids pairing payloads.
     */
    public final KSerializer serializer() {
        return KidsPairHandler$Payload$$serializer.INSTANCE;
    }
}
