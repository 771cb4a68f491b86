/*
 * When resumed, it records the value in result, sets the sign bit of stateBits, and re-enters the
 * static syncLoop with owner and this frame. The helper and flag fields are not set here.
 */
package app.kids;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation для KidsBridge.syncLoop.
public final class StepThreeContinuation extends ContinuationImpl {
    public KidsBridge helper;
    public boolean flag;
    public Object result;
    public int stateBits;
    public final KidsBridge owner;

    public StepThreeContinuation(KidsBridge owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return KidsBridge.syncLoop(this.owner, this);
    }
}
