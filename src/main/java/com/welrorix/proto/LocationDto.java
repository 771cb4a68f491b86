/*
 * Records one location fix with required coordinates and capture time, plus an optional accuracy
 * and provider. The serializer's constructor rejects input that lacks a required field before any
 * field is set. The value methods use all five fields.
 */
package com.welrorix.proto;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * One location fix: coordinates, accuracy in metres, the provider, and when it was taken.
 */
@Serializable
public final class LocationDto {
    public static final LocationDto$Companion Companion = new LocationDto$Companion();
    public final Float accuracyM;
    public final long capturedAt;
    public final double lat;
    public final double lon;
    public final String provider;

    // Used by the generated serializer; each bit of mask marks a field that was present.
    public LocationDto(int mask, double lat, double lon, Float accuracyM, String provider, long capturedAt) {
        // Mask 19 requires bits 1, 2 and 16: lat, lon and capturedAt.
        if (19 != (mask & 19)) {
            // With mask 7 (lat, lon, accuracyM), 7 & 19 is 3, not 19, so decoding fails and
            // reports capturedAt as missing. The helper throws, so the line below is never
            // reached.
            PluginExceptionsKt.throwMissingFieldException(mask, 19, LocationDto$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lat = lat;
        this.lon = lon;
        // Only the optional fields consult their bits: accuracyM is bit 4 and provider is bit 8.
        this.accuracyM = (mask & 4) == 0 ? null : accuracyM;
        this.provider = (mask & 8) == 0 ? null : provider;
        this.capturedAt = capturedAt;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LocationDto)) {
            return false;
        }
        LocationDto locationDto = (LocationDto)other;
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode.
        return Double.compare(this.lat, locationDto.lat) == 0 && Double.compare(this.lon, locationDto.lon) == 0 && Intrinsics.areEqual(this.accuracyM, locationDto.accuracyM) && Intrinsics.areEqual(this.provider, locationDto.provider) && this.capturedAt == locationDto.capturedAt;
    }

    @Override
    public final int hashCode() {
        int result = (Double.hashCode(this.lat) * 31 + Double.hashCode(this.lon)) * 31;
        result = (result + (this.accuracyM == null ? 0 : this.accuracyM.hashCode())) * 31;
        result = (result + (this.provider == null ? 0 : this.provider.hashCode())) * 31;
        return result + Long.hashCode(this.capturedAt);
    }

    @Override
    public final String toString() {
        return "LocationDto(lat=" + this.lat + ", lon=" + this.lon + ", accuracyM=" + this.accuracyM + ", provider=" + this.provider + ", capturedAt=" + this.capturedAt + ")";
    }
}
