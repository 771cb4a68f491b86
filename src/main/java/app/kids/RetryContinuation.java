/*
 * Suspension frame used when execute suspends. When resumed, it stores the delivered value in
 * result, sets the sign bit of stateBits and calls execute again on the same TaskRunner with
 * itself. This is the Kotlin pattern for marking a frame as resumed rather than new.
 */
package app.kids;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import work.TaskRunner;

// Continuation для TaskRunner.execute.
public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final TaskRunner source;

    public RetryContinuation(TaskRunner source, Continuation completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        return this.source.execute(null, this);
    }
}
