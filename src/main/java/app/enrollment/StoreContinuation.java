/*
 * Resume state for EnrollTokenStore.readEnrollToken: invokeSuspend saves the result, sets the sign
 * bit of label while keeping its low bits, and calls readEnrollToken again on the same store with
 * this object.
 */
package app.enrollment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StoreContinuation extends ContinuationImpl {
    public final EnrollTokenStore this$0;
    public Object result;
    public int label;

    public StoreContinuation(EnrollTokenStore enrollTokenStore, ContinuationImpl completion) {
        super(completion);
        this.this$0 = enrollTokenStore;
    }

    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.readEnrollToken(this);
    }
}
