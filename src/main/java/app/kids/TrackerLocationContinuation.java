/*
 * Continuation object for FusedLocationTracker.getLocation: its fields keep the call's progress
 * across a suspension, and invokeSuspend re-enters getLocation with it.
 */
package app.kids;

import com.google.android.gms.tasks.CancellationTokenSource;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TrackerLocationContinuation extends ContinuationImpl {
    public FusedLocationTracker owner;
    public CancellationTokenSource callback;
    public long requestTime;
    public Object result;
    public int state;
    public final FusedLocationTracker tracker;

    public TrackerLocationContinuation(FusedLocationTracker fusedLocationTracker, ContinuationImpl continuation) {
        super(continuation);
        this.tracker = fusedLocationTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells getLocation to take this object as its resumed state rather than
        // allocate a new one.
        this.state |= Integer.MIN_VALUE;
        return this.tracker.getLocation(0L, this);
    }
}
