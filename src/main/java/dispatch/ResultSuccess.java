package dispatch;

import java.time.Instant;

import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/** The DONE result of a command that has nothing to report. */
public final class ResultSuccess {
    private ResultSuccess() {
    }

    public static CommandResult success(CommandEnvelope command) {
        return new CommandResult(command.commandId, CommandStatus.DONE, null, Instant.now().toString());
    }
}
