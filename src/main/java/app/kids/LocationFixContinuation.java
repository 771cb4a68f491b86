/*
 * Continuation object that keeps the progress of SelfUpdateChecker.check across a suspension and
 * re-enters check when resumed.
 */
package app.kids;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationFixContinuation extends ContinuationImpl {
    public SelfUpdateChecker handler;
    public UpdateInfo state;
    public Object result;
    public int state2;
    public final SelfUpdateChecker tracker;

    public LocationFixContinuation(SelfUpdateChecker kidsAppUsageTracker, ContinuationImpl continuation) {
        super(continuation);
        this.tracker = kidsAppUsageTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of the label marks this as a resume, so check reuses this object
        // and continues from its saved step instead of starting over.
        this.state2 |= Integer.MIN_VALUE;
        return this.tracker.check(this);
    }
}
