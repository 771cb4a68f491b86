package api;

import com.welrorix.core.net.ResponseEnvelope$Companion;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.Serializable;

/**
 * The server's wrapper around every answer: a status ("OK" on success), a message explaining a
 * failure, and the data itself.
 */
@Serializable
public final class ResponseEnvelope<T> {
    public static final ResponseEnvelope$Companion Companion = new ResponseEnvelope$Companion();
    /**
     * No flags are set; the serializer reads this and does not use it.
     */
    public static final int flags = 0;
    public final T data;
    public final String message;
    public final String status;

    // Used by the generated serializer; a missing field falls back to null.
    public ResponseEnvelope(int mask, String status, String message, T data) {
        this.status = (mask & 1) == 0 ? null : status;
        this.message = (mask & 2) == 0 ? null : message;
        this.data = (mask & 4) == 0 ? null : data;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResponseEnvelope)) {
            return false;
        }
        ResponseEnvelope envelope = (ResponseEnvelope) other;
        return Intrinsics.areEqual(this.status, envelope.status) && Intrinsics.areEqual(this.message, envelope.message) && Intrinsics.areEqual(this.data, envelope.data);
    }

    @Override
    public final int hashCode() {
        int result = (this.status == null ? 0 : this.status.hashCode()) * 31;
        result = (result + (this.message == null ? 0 : this.message.hashCode())) * 31;
        return result + (this.data == null ? 0 : this.data.hashCode());
    }

    @Override
    public final String toString() {
        return "ResponseEnvelope(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
    }
}
