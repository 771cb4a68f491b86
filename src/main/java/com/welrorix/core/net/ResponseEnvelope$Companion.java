package com.welrorix.core.net;

import kotlinx.serialization.KSerializer;

public final class ResponseEnvelope$Companion {
    /**
     * Builds the envelope serializer around the serializer of its data; kotlinx's serializer(Type)
     * looks this method up for ResponseEnvelope<T>.
     */
    public final KSerializer serializer(KSerializer typeSerial0) {
        return new ResponseEnvelope$$serializer(typeSerial0);
    }
}
