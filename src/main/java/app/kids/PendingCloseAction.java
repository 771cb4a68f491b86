package app.kids;

public final class PendingCloseAction implements H2.a {
    public final R2.f_2 continuation;

    public PendingCloseAction(R2.f_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object a() {
        R2.f_2 continuation = this.continuation;
        // g is called only while y() is true. Otherwise a() only returns u2.B_2.a.
        if (continuation.y()) {
            continuation.g(u2.B_2.a);
        }
        return u2.B_2.a;
    }
}
