package app.kids;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import welrorix.agent.CommandEnvelope;

/** Keeps the command of a suspended KidsCommandHandler.handle call so the call can resume. */
public final class KidsSyncContinuation extends ContinuationImpl {
    public CommandEnvelope command;
    public Object result;
    public int state;
    public final KidsCommandHandler owner;

    public KidsSyncContinuation(KidsCommandHandler owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the call as a resumption
        this.state |= Integer.MIN_VALUE;
        return this.owner.handle(null, this);
    }
}
