package app.command;

import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;
import welrorix.agent.JsonHolder;
import app.alert.AlarmRingtonePlayer;
import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kotlinx.serialization.json.JsonObject;
import java.time.Instant;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * One class serves two command types, chosen by kind. Kind 0 rings, and any other value stops the
 * ringing.
 */
public final class RingCommandHandler implements CommandHandler {
    public final int kind;
    public final AlarmRingtonePlayer ringService;

    public RingCommandHandler(AlarmRingtonePlayer alarmRingtonePlayer, int i) {
        this.kind = i;
        this.ringService = alarmRingtonePlayer;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "device.ring";
            default:
                return "device.ringStop";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Object result;
                try {
                    // ring duration in milliseconds when the payload gives none
                    long j = 30000L;
                    JsonObject jsonElement = command.payload;
                    if (jsonElement != null) {
                        // A payload that fails to decode throws here and yields FAILED; it does
                        // not fall back to the default duration. A zero or negative durationMs is
                        // passed to playAlarm as given.
                        RingPayload payload = (RingPayload) JsonHolder.json.decodeFromJsonElement(RingPayload.Companion.serializer(), jsonElement);
                        if (payload != null) {
                            Long durationMs = payload.durationMs;
                            if (durationMs != null) {
                                j = durationMs.longValue();
                            }
                        }
                    }
                    this.ringService.playAlarm(j);
                    String timestamp = Instant.now().toString();
                    result = new CommandResult(command.commandId, CommandStatus.DONE, null, timestamp);
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }
                // Any throwable from decoding or playing becomes a FAILED result carrying its
                // message, or "ring failed" when the message is null. It is not propagated to the
                // caller.
                Throwable exceptionOrNull = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
                if (exceptionOrNull != null) {
                    String detail = exceptionOrNull.getMessage();
                    if (detail == null) {
                        detail = "ring failed";
                    }
                    String timestamp = Instant.now().toString();
                    result = new CommandResult(command.commandId, CommandStatus.FAILED, detail, timestamp);
                }
                return result;
            }
            default: {
                Object result2;
                try {
                    this.ringService.stopAlarm();
                    result2 = ResultSuccess.success(command);
                } catch (Throwable th) {
                    result2 = ResultKt.createFailure(th);
                }
                // Same handling as the ring branch, with "ring stop failed" used when the
                // exception has no message.
                Throwable exceptionOrNull2 = result2 instanceof Result.Failure ? ((Result.Failure) result2).exception : null;
                if (exceptionOrNull2 != null) {
                    String detail2 = exceptionOrNull2.getMessage();
                    if (detail2 == null) {
                        detail2 = "ring stop failed";
                    }
                    String timestamp = Instant.now().toString();
                    result2 = new CommandResult(command.commandId, CommandStatus.FAILED, detail2, timestamp);
                }
                return result2;
            }
        }
    }
}
