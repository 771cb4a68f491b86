package app.command;

import dispatch.CommandHandler;
import dispatch.ResultSuccess;

import kotlin.coroutines.Continuation;

import welrorix.agent.CommandEnvelope;

/** Answers "device.ping" with DONE, so the server can see the agent runs its commands. */
public final class BasicCommandHandler implements CommandHandler {
    @Override
    public final String getType() {
        return "device.ping";
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        return ResultSuccess.success(command);
    }
}
