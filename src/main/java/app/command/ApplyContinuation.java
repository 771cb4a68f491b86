package app.command;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import welrorix.agent.CommandEnvelope;

/**
 * Keeps the command and result of a suspended SuspendHandler.handle call so the call can resume.
 */
public final class ApplyContinuation extends ContinuationImpl {
    public SuspendHandler handler;
    public CommandEnvelope command;
    public Object result;
    public int state;
    public final SuspendHandler owner;

    public ApplyContinuation(SuspendHandler suspendHandler, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = suspendHandler;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // OR-ing in the sign bit keeps the lower bits of state, which hold the resume point,
        // unchanged.
        this.result = $result;
        // mark the call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
