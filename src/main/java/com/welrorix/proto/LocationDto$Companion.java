/*
 * Returns the shared LocationDto serializer singleton through serializer().
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class LocationDto$Companion
{
    public final KSerializer serializer() {
        return com.welrorix.proto.LocationDto$$serializer.INSTANCE;
    }
}
