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
        // g is called only while y() is true. Otherwise a() only returns u2.B_2.a.
        if (continuation.isActive()) {
            continuation.resumeWith(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
