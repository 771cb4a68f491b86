package app.kids;

import java.time.Instant;

import app.command.CommandPayloads;
import app.enrollment.DeviceIdentity;
import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kotlin.coroutines.Continuation;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/**
 * "kids.pair": binds the kids desk to the family server the payload names (or the default one)
 * with its pairing code, then pairs and loads the child's profile. A wrong code is FAILED with the
 * server's error text.
 */
public final class KidsPairCommand implements CommandHandler {
    public final KidsServerConfig config;
    public final KidsBridge bridge;
    public final DeviceIdentity identity;

    public KidsPairCommand(KidsServerConfig config, KidsBridge bridge, DeviceIdentity identity) {
        this.config = config;
        this.bridge = bridge;
        this.identity = identity;
    }

    @Override
    public final String getType() {
        return "kids.pair";
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        Payload payload = (Payload) CommandPayloads.decode(Payload.Companion.serializer(), command);
        if (payload == null) {
            return failed(command, "bad payload: missing");
        }
        this.config.bind(payload.familyApiUrl, payload.pairingCode);
        try {
            new PairWithCode(payload.pairingCode, this.bridge).invoke();
            // Paired, with the profile stored: the desk redraws now, not at bind (before the pairing).
            this.config.bindingChanged();
        } catch (Exception e) {
            return failed(command, e.getMessage() != null ? e.getMessage() : e.getClass().getName());
        }
        return ResultSuccess.success(command);
    }

    private static CommandResult failed(CommandEnvelope command, String detail) {
        return new CommandResult(command.commandId, CommandStatus.FAILED, detail, Instant.now().toString());
    }
}
