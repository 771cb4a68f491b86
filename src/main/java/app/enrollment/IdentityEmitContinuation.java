/*
 * Resume state for MappingCollector.emit: invokeSuspend keeps the result, sets the sign bit of
 * label and leaves its low bits, then re-enters emit with a null value and this continuation.
 */
package app.enrollment;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class IdentityEmitContinuation extends ContinuationImpl {
    public final MappingCollector body;
    public Object result;
    public int label;

    public IdentityEmitContinuation(MappingCollector body, Continuation completion) {
        super(completion);
        this.body = body;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
