/*
 * Applies kiosk enable and disable commands, each in its own two-state method that handle picks by
 * kind. Both methods change lock task first and return FAILED without touching anything else if
 * that does not succeed. After that they switch the kiosk home component, write or clear the
 * stored payload, and finally launch a home activity and report success. The store write is the
 * only suspension point, so the handler and command are parked in the continuation before it and
 * read back in state 1.
 */
package app.command;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.time.Instant;

import app.enrollment.KioskPayloadStore;
import app.policy.FailedResult;
import app.policy.KioskManager;
import app.policy.LockTaskResult;
import app.policy.SuccessResult;
import dispatch.ResultSuccess;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import welrorix.agent.CommandEnvelope;
import welrorix.agent.CommandResult;
import welrorix.agent.CommandStatus;
import welrorix.agent.JsonHolder;
import welrorix.agent.KioskPayload;

/**
 * One class serves two command types, chosen by kind. Kind 0 turns kiosk mode on: lock task with
 * the kiosk home, the payload's packages and features, the payload kept for the kiosk launcher, then
 * the kiosk home enabled and brought up. Any other kind turns it off, disables the kiosk home,
 * clears the payload and goes to the system home. The store write suspends; ApplyContinuation (on)
 * and CommandContinuation (off) keep the handler and the command across it.
 */
public final class KioskCommandHandler implements SuspendHandler {
    public final KioskManager kiosk;
    public final KioskPayloadStore store;
    /**
     * The kiosk home component, which setHomeEnabled toggles and enable targets directly.
     */
    public final ComponentName home;
    public final Context context;
    public final int kind;

    public KioskCommandHandler(KioskManager kiosk, KioskPayloadStore store, ComponentName home, Context context, int kind) {
        this.kiosk = kiosk;
        this.store = store;
        this.home = home;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final String getType() {
        switch (this.kind) {
            case 0:
                return "kiosk.enable";
            default:
                return "kiosk.disable";
        }
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return enable(command, continuation);
            default:
                return disable(command, continuation);
        }
    }

    private Object enable(CommandEnvelope command, Continuation continuation) {
        ApplyContinuation cont;
        // A continuation of this type with its high bit set marks a resumption, and the bit is
        // cleared so the switch sees state 1; otherwise a new ApplyContinuation wraps the
        // caller's.
        if (continuation instanceof ApplyContinuation && (((ApplyContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            cont = (ApplyContinuation) continuation;
            cont.state -= Integer.MIN_VALUE;
        } else {
            cont = new ApplyContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        KioskCommandHandler handler;
        switch (cont.state) {
            case 0: {
                ResultKt.throwOnFailure(cont.result);
                KioskPayload payload;
                // A command with no payload runs with a default KioskPayload, while a payload that
                // fails to decode ends as FAILED with the decoder's message after "bad payload: ".
                if (command.payload == null) {
                    payload = new KioskPayload();
                } else {
                    try {
                        payload = (KioskPayload) JsonHolder.json.decodeFromJsonElement(KioskPayload.Companion.serializer(), command.payload);
                    } catch (RuntimeException e) {
                        return failed(command, "bad payload: " + e.getMessage());
                    }
                }
                // Lock task is changed first, so if it fails the home stays disabled and no
                // payload is saved.
                LockTaskResult result = this.kiosk.enableLockTask(this.home, payload.getPackages(), payload.getLockTaskFeatures());
                if (!(result instanceof SuccessResult)) {
                    return failed(command, reason(result));
                }
                setHomeEnabled(this.context, this.home, true);
                // Handler and command are parked here because the resumed run in case 1 gets them
                // only from the continuation.
                cont.handler = this;
                cont.command = command;
                // State 1 is set before the call so a suspended write resumes past it, and an
                // immediate return falls through with handler set to this.
                cont.state = 1;
                if (this.store.savePayload(payload, cont) == suspended) {
                    return suspended;
                }
                handler = this;
                break;
            }
            case 1:
                handler = (KioskCommandHandler) cont.handler;
                command = cont.command;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // The intent names the kiosk home explicitly rather than leaving HOME to be resolved.
        handler.goHome(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setComponent(handler.home));
        return ResultSuccess.success(command);
    }

    private Object disable(CommandEnvelope command, Continuation continuation) {
        CommandContinuation cont;
        if (continuation instanceof CommandContinuation && (((CommandContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            cont = (CommandContinuation) continuation;
            cont.state -= Integer.MIN_VALUE;
        } else {
            cont = new CommandContinuation(this, (ContinuationImpl) continuation);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        KioskCommandHandler handler;
        switch (cont.state) {
            case 0: {
                ResultKt.throwOnFailure(cont.result);
                // A failed lock-task release returns before the home is disabled or the payload
                // cleared, so both stay as they were.
                LockTaskResult result = this.kiosk.disableLockTask();
                if (!(result instanceof SuccessResult)) {
                    return failed(command, reason(result));
                }
                setHomeEnabled(this.context, this.home, false);
                // The kiosk launcher watches the stored payload and leaves once it is gone.
                cont.handler = this;
                cont.command = command;
                // As in enable, state 1 is set before the suspending write so a resume reads
                // handler and command back from the continuation.
                cont.state = 1;
                if (this.store.savePayload(null, cont) == suspended) {
                    return suspended;
                }
                handler = this;
                break;
            }
            case 1:
                handler = (KioskCommandHandler) cont.handler;
                command = cont.command;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // No component is set, so HOME resolves among the enabled home activities, and the kiosk
        // home, just disabled, is not one of them.
        handler.goHome(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        return ResultSuccess.success(command);
    }

    /** A failed home launch is swallowed: the lock-task change and the payload are already done. */
    private void goHome(Intent intent) {
        try {
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a non-Activity
            // context.
            this.context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (RuntimeException ignored) {
            // no home activity to start
        }
    }

    /** The kiosk home (an alias the manifest keeps disabled) is enabled only while the kiosk is on, so HOME resolves to it then. */
    public static void setHomeEnabled(Context context, ComponentName home, boolean enabled) {
        // DONT_KILL_APP keeps this app's process running while its own component's state changes.
        context.getPackageManager().setComponentEnabledSetting(home, enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    private static String reason(LockTaskResult result) {
        // A FailedResult supplies its own reason, and every other non-success result is reported
        // as "not device owner".
        return result instanceof FailedResult ? ((FailedResult) result).reason : "not device owner";
    }

    private static CommandResult failed(CommandEnvelope command, String detail) {
        // Builds a FAILED result for the command's id with the detail text and the current instant
        // in ISO-8601 form.
        return new CommandResult(command.commandId, CommandStatus.FAILED, detail, Instant.now().toString());
    }
}
