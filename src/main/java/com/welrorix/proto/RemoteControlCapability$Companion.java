/*
 * Returns the shared RemoteControlCapability serializer singleton from serializer().
 */
package com.welrorix.proto;

import kotlinx.serialization.KSerializer;

public final class RemoteControlCapability$Companion
{
    public final KSerializer serializer() {
        return com.welrorix.proto.RemoteControlCapability$$serializer.INSTANCE;
    }
}
