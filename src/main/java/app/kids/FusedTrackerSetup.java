/*
 * Lazy factory for the fused tracker: kind 0 reports whether Google Play services can be used, and
 * any other kind builds the fused location provider client for the tracker's application.
 */
package app.kids;

import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.LocationServices;
import com.welrorix.agent.MdmApplication;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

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
                    // 0 is ConnectionResult.SUCCESS; any other status code yields false.
                    result = Boolean.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(fusedLocationTracker.app) == 0);
                } catch (Throwable error) {
                    // A thrown check becomes a Result failure, which the next lines map to false,
                    // so the caller always gets a Boolean and the log line always runs.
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
                MdmApplication app = fusedLocationTracker.app;
                // A client is built from the application on each call; nothing is cached here.
                return LocationServices.getFusedLocationProviderClient(app);
        }
    }
}
