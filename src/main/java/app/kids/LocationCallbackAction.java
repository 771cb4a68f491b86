package app.kids;

import android.location.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LocationCallbackAction implements Function1 {
    public final int kind;
    public final Object m_action;

    public LocationCallbackAction(int index, Object locationResult) {
        this.kind = index;
        this.m_action = locationResult;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // The fix is passed on only when continuation.y() returns true; otherwise it is
            // dropped.
            case 0:
                Location location = (Location) obj;
                R2.f_2 continuation = (R2.f_2) this.m_action;
                if (continuation.y()) {
                    continuation.g(location);
                }
                return Unit.INSTANCE;
            // The error itself is ignored. Only h(null) is called on the nested object.
            default:
                Throwable error = (Throwable) obj;
                ((O0.l_2) ((A1.c_2) ((A1.c_2) this.m_action).j).j).h(null);
                return Unit.INSTANCE;
        }
    }
}
