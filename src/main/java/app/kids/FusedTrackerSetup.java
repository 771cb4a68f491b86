package app.kids;

import android.util.Log;

import com.welrorix.agent.MdmApplication;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * kind 0 reports whether Play services are available. Any other kind builds a new client on every
 * call.
 */
public final class FusedTrackerSetup implements Function0 {
    public final int kind;
    public final FusedLocationTracker tracker;

    public FusedTrackerSetup(FusedLocationTracker fusedLocationTracker, int index) {
        this.kind = index;
        this.tracker = fusedLocationTracker;
    }

    @Override
    public final Object invoke() {
        FusedLocationTracker fusedLocationTracker = this.tracker;
        switch (this.kind) {
            case 0:
                Object result;
                try {
                    // Only a result of exactly 0 counts as available. An exception is reported as
                    // false instead of being thrown.
                    result = Boolean.valueOf(x0.d_2.c.b(fusedLocationTracker.app, x0.e_2.a_2) == 0);
                } catch (Throwable error) {
                    result = ResultKt.createFailure(error);
                }
                Object obj = Boolean.FALSE;
                if (!(result instanceof Result.Failure)) {
                    obj = result;
                }
                Boolean bool = (Boolean) obj;
                Log.i("FusedTracker", "google play services available=" + bool.booleanValue());
                return bool;
            default:
                // No instance is cached, so each invoke returns a new client.
                MdmApplication app = fusedLocationTracker.app;
                int staticValue = L0.f_2.a;
                Object api = J0.c_2.i;
                y0.a options = y0.b_2.a;
                y0.e_2 settings = y0.e_2.b;
                p0.s_2 clientApi = J0.c_2.i;
                return new J0.c_2(app, clientApi, options, settings);
        }
    }
}
