/*
 * Copies an Android Location into an immutable LocationFix.
 */
package app.kids;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

public final class FixFactory {
    public static LocationFix fromLocation(Location loc) {
        Intrinsics.checkNotNullParameter(loc, "loc");
        // Accuracy, speed and bearing become null when the Location lacks them, so a reported 0
        // stays distinct from an absent value.
        return new LocationFix(loc.getLatitude(), loc.getLongitude(), loc.hasAccuracy() ? Float.valueOf(loc.getAccuracy()) : null, loc.hasSpeed() ? Float.valueOf(loc.getSpeed()) : null, loc.hasBearing() ? Float.valueOf(loc.getBearing()) : null, loc.getProvider(), loc.getTime());
    }
}
