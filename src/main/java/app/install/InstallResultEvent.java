/*
 * Reports the outcome for one install session as its id, an integer status and an optional
 * message, compared by all three.
 */
package app.install;

import kotlin.jvm.internal.Intrinsics;

/** Result reported for an install session. */
public final class InstallResultEvent {
    public final int sessionId;
    public final int status;
    public final String message;

    /**
     * Nothing is checked, so message may be null.
     */
    public InstallResultEvent(final int sessionId, final int status, final String message) {
        this.sessionId = sessionId;
        this.status = status;
        this.message = message;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InstallResultEvent)) {
            return false;
        }
        final InstallResultEvent other = (InstallResultEvent) o;
        if (sessionId != other.sessionId) {
            return false;
        }
        if (status != other.status) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so sessionId 3, status 0 and a null message
        // give 3 * 31 = 93, then (93 + 0) * 31 = 2883, plus 0 = 2883.
        int result = Integer.hashCode(sessionId) * 31;
        result = (result + Integer.hashCode(status)) * 31;
        return result + (message == null ? 0 : message.hashCode());
    }

    @Override
    public final String toString() {
        return "InstallResultEvent(sessionId=" + sessionId + ", status=" + status + ", message=" + message + ")";
    }

}
