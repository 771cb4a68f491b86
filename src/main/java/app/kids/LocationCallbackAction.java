/*
 * Kotlin one-argument callback for a single location request, where kind decides what m_action
 * holds. Kind 0 receives a Location and resumes the waiting coroutine, and any other kind receives
 * a Throwable and cancels the request's token source.
 */
package app.kids;

import android.location.Location;

import com.google.android.gms.tasks.CancellationTokenSource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancellableContinuation;

public final class LocationCallbackAction implements Function1 {
    public final int kind;
    /**
     * Holds a CancellableContinuation for kind 0 and a CancellationTokenSource for any other kind;
     * a mismatched type throws ClassCastException on the cast.
     */
    public final Object m_action;

    public LocationCallbackAction(int index, Object locationResult) {
        this.kind = index;
        this.m_action = locationResult;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // The fix is passed on only while the continuation is active; otherwise it is
            // dropped.
            case 0:
                Location location = (Location) obj;
                CancellableContinuation continuation = (CancellableContinuation) this.m_action;
                if (continuation.isActive()) {
                    continuation.resumeWith(location);
                }
                return Unit.INSTANCE;
            default:
                // Cancelling the token source cancels any request that was given its token.
                Throwable error = (Throwable) obj;
                ((CancellationTokenSource) this.m_action).cancel();
                return Unit.INSTANCE;
        }
    }
}
