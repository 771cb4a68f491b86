/*
 * When resumed, it saves the delivered value in result, sets the sign bit of stateBits, and calls
 * the static requestCheckIn with the fixed owner and itself. That marks the frame as resumed, so
 * the call continues from its saved state.
 */
package app.kids;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation для KidsBridge.requestCheckIn.
public final class StepOneContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final KidsBridge owner;

    public StepOneContinuation(KidsBridge owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return KidsBridge.requestCheckIn(this.owner, this);
    }
}
