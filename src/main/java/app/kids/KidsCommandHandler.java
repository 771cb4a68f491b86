/*
 * Runs the "kids.sync" command as a hand-written state machine kept in a KidsSyncContinuation. A
 * fresh call starts at state 0: it stores the command and moves to state 1. It then calls
 * KidsBridge.requestCheckIn and returns the suspended marker if the check-in suspends. When the
 * check-in completes later, invokeSuspend calls handle again with the sign bit set. That call
 * resumes at state 1 and rethrows any failure it received.
 */
package app.kids;

import dispatch.CommandHandler;
import dispatch.ResultSuccess;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import welrorix.agent.CommandEnvelope;

/**
 * "kids.sync": has the kids desk check in with its family server now (profile, location report),
 * as a wake message from the family server would. The check-in suspends; KidsSyncContinuation
 * keeps the command across it.
 */
public final class KidsCommandHandler implements CommandHandler {
    public final KidsBridge bridge;

    public KidsCommandHandler(KidsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final String getType() {
        return "kids.sync";
    }

    @Override
    public final Object handle(CommandEnvelope command, Continuation continuation) {
        KidsSyncContinuation cont;
        // Only invokeSuspend sets the sign bit, so a set bit marks a resumption and the existing
        // continuation is reused.
        if (continuation instanceof KidsSyncContinuation && (((KidsSyncContinuation) continuation).state & Integer.MIN_VALUE) != 0) {
            cont = (KidsSyncContinuation) continuation;
            // Clears the flag so the switch sees the plain state, 1 after a suspended check-in.
            cont.state -= Integer.MIN_VALUE;
        } else {
            cont = new KidsSyncContinuation(this, (ContinuationImpl) continuation);
        }
        switch (cont.state) {
            case 0:
                ResultKt.throwOnFailure(cont.result);
                cont.command = command;
                cont.state = 1;
                if (KidsBridge.requestCheckIn(this.bridge, cont) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            case 1:
                // On resumption invokeSuspend passes a null command, so the one saved before
                // suspending is restored.
                command = cont.command;
                ResultKt.throwOnFailure(cont.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached both when the check-in finished without suspending and after a resumption.
        return ResultSuccess.success(command);
    }
}
