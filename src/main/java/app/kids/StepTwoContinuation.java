/*
 * When resumed, it keeps the value in result, sets the sign bit of stateBits, and calls locateOnce
 * with owner2. owner2 is the fixed receiver, and the mutable owner field is not set here.
 */
package app.kids;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation для KidsBridge.locateOnce.
public final class StepTwoContinuation extends ContinuationImpl {
    public KidsBridge owner;
    public Object result;
    public int stateBits;
    public final KidsBridge owner2;

    public StepTwoContinuation(KidsBridge owner2, ContinuationImpl completion) {
        super(completion);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return KidsBridge.locateOnce(this.owner2, this);
    }
}
