/*
 * Runs app install and removal commands as a resumable state machine, so each call to handle
 * either starts a command at state 0 or picks it up at state 1 after the install manager has
 * suspended. State 0 decodes the payload, builds the manager's request and calls it. State 1 reads
 * the command and the manager's outcome back from the continuation. Both paths then meet in one
 * mapping from outcome to CommandResult, stamped with the current time.
 */
package app.command;

import java.time.Instant;
import java.util.ArrayList;

import app.install.ApkPart;
import app.install.Failure;
import app.install.InstallManager;
import app.install.InstallRequest;
import app.install.Skipped;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;

/**
 * One class serves two command types, chosen by kind. Kind 0 installs the payload's app (one APK
 * or its parts) through the install manager, and any other value removes the payload's package.
 * The install manager suspends; AppsContinuation keeps the command across it. A skipped install
 * (nothing to do) is DONE with its reason; a failure is FAILED with its reason.
 */
public final class InventoryCommandHandler implements UninstallHandler {
    public final InstallManager manager;
    public final int kind;

    public InventoryCommandHandler(InstallManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "apps.install";
            default:
                return "apps.uninstall";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        AppsContinuation cont;
        // A continuation of this handler's own type with its high bit set is a resumption, so the
        // bit is cleared and the switch sees the saved state; any other continuation is wrapped in
        // a new AppsContinuation starting at state 0.
        if (continuation instanceof AppsContinuation && (((AppsContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            cont = (AppsContinuation) continuation;
            cont.state -= Integer.MIN_VALUE;
        } else {
            cont = new AppsContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object outcome;
        switch (cont.state) {
            case 0: {
                ResultKt.throwOnFailure(cont.result);
                // Saved before the manager call because a resumed run gets its command only from
                // the continuation.
                cont.command = command;
                if (this.kind == 0) {
                    AppInstallPayload payload = (AppInstallPayload) CommandPayloads.decode(AppInstallPayload.Companion.serializer(), command);
                    if (payload == null) {
                        return result(command, CommandStatus.FAILED, "bad payload: missing");
                    }
                    // Each part keeps only url, localPath and sha256, and an empty parts list
                    // gives an empty list.
                    ArrayList parts = new ArrayList();
                    for (Object item : payload.parts) {
                        AppInstallPartPayload part = (AppInstallPartPayload) item;
                        parts.add(new ApkPart(part.url, part.localPath, part.sha256));
                    }
                    InstallRequest request = new InstallRequest(payload.url, payload.localPath, payload.packageName, payload.versionCode, payload.sha256, payload.runAfterInstall, parts);
                    // Set before the call so that, if the manager suspends, the resume lands in
                    // case 1.
                    cont.state = 1;
                    outcome = this.manager.install(request, cont);
                } else {
                    AppUninstallPayload payload = (AppUninstallPayload) CommandPayloads.decode(AppUninstallPayload.Companion.serializer(), command);
                    if (payload == null) {
                        return result(command, CommandStatus.FAILED, "bad payload: missing");
                    }
                    cont.state = 1;
                    outcome = this.manager.uninstall(payload.packageName, cont);
                }
                // Only the suspension sentinel is passed up; an immediate outcome falls through to
                // the same mapping a resumed run uses.
                if (outcome == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                command = cont.command;
                outcome = cont.result;
                ResultKt.throwOnFailure(outcome);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Failure gives FAILED and Skipped gives DONE, each with its reason, and any other outcome
        // is DONE with no detail.
        if (outcome instanceof Failure) {
            return result(command, CommandStatus.FAILED, ((Failure) outcome).reason);
        }
        if (outcome instanceof Skipped) {
            return result(command, CommandStatus.DONE, ((Skipped) outcome).reason);
        }
        return result(command, CommandStatus.DONE, null);
    }

    private static CommandResult result(CommandEnvelope command, CommandStatus status, String detail) {
        // The timestamp is the current instant in Instant's ISO-8601 form.
        return new CommandResult(command.commandId, status, detail, Instant.now().toString());
    }
}
