/*
 * Resume state for MappingCollector.emit: invokeSuspend saves the result, sets the sign bit of
 * label without touching its low bits, and re-enters emit with a null value and this object.
 */
package app.enrollment;


import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceIdEmitContinuation extends ContinuationImpl {
    public final MappingCollector body;
    public Object result;
    public int label;

    public DeviceIdEmitContinuation(MappingCollector body, Continuation completion) {
        super(completion);
        this.body = body;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return body.emit(null, this);
    }
}
