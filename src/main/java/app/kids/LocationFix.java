/*
 * Holds one location reading as an immutable value, built from an Android Location by
 * Companion.fromLocation. equals and hashCode both cover all seven fields, so equal fixes hash
 * alike. toString prints them after a "Fix(" prefix.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class LocationFix {
    /**
     * A FixFactory instance; fromLocation is static, so it can be reached through this field or
     * through the class.
     */
    public static final FixFactory Companion = new FixFactory();
    /**
     * Accuracy, speed and bearing are null when the source Location did not report them.
     */
    public final Float accuracy;
    public final Float bearing;
    public final double lat;
    public final double lng;
    public final String provider;
    public final Float speed;
    /**
     * When built by FixFactory, this holds whatever Location.getTime returned, in milliseconds
     * since the epoch.
     */
    public final long time;

    public LocationFix(double lat, double lng, Float accuracy, Float speed, Float bearing, String provider, long time) {
        this.lat = lat;
        this.lng = lng;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.provider = provider;
        this.time = time;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocationFix)) {
            return false;
        }
        LocationFix locationFix = (LocationFix) obj;
        // Double.compare treats 0.0 and -0.0 as unequal and NaN as equal to itself, which matches
        // Double.hashCode.
        return Double.compare(this.lat, locationFix.lat) == 0 && Double.compare(this.lng, locationFix.lng) == 0 && Intrinsics.areEqual(this.accuracy, locationFix.accuracy) && Intrinsics.areEqual(this.speed, locationFix.speed) && Intrinsics.areEqual(this.bearing, locationFix.bearing) && Intrinsics.areEqual(this.provider, locationFix.provider) && this.time == locationFix.time;
    }

    public final int hashCode() {
        // Worked case: lat and lng of 0.0 hash to 0, and if accuracy, speed, bearing and provider
        // are all null, every later step stays 0, so the result is Long.hashCode(time), for
        // example 5 for time 5.
        int iHashCode = (Double.hashCode(this.lng) + (Double.hashCode(this.lat) * 31)) * 31;
        Float accuracy = this.accuracy;
        int iHashCode2 = (iHashCode + (accuracy == null ? 0 : accuracy.hashCode())) * 31;
        Float speed = this.speed;
        int iHashCode3 = (iHashCode2 + (speed == null ? 0 : speed.hashCode())) * 31;
        Float bearing = this.bearing;
        int iHashCode4 = (iHashCode3 + (bearing == null ? 0 : bearing.hashCode())) * 31;
        String str = this.provider;
        // A null provider adds 0; time's hash is added last without a multiplier.
        return Long.hashCode(this.time) + ((iHashCode4 + (str != null ? str.hashCode() : 0)) * 31);
    }

    public final String toString() {
        // The printed prefix is "Fix(", not the class name.
        StringBuilder sb = new StringBuilder("Fix(lat=");
        sb.append(this.lat);
        sb.append(", lng=");
        sb.append(this.lng);
        sb.append(", accuracy=");
        sb.append(this.accuracy);
        sb.append(", speed=");
        sb.append(this.speed);
        sb.append(", bearing=");
        sb.append(this.bearing);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(", time=");
        return HashCombiner.appendLongAndSuffix(sb, this.time, ")");
    }
}
