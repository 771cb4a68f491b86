package app.kids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CancellableContinuation;

public final class PendingCloseAction implements Function0 {
    public final CancellableContinuation continuation;

    public PendingCloseAction(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke() {
        CancellableContinuation continuation = this.continuation;
        // Only a continuation that is still active is resumed; a cancelled one is left alone.
        if (continuation.isActive()) {
            continuation.resumeWith(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
