/*
 * Exposes the shared IdentityInfo serializer singleton to callers.
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class IdentityInfo$Companion {
    public final KSerializer serializer() {
        return IdentityInfo$$serializer.INSTANCE;
    }
}
