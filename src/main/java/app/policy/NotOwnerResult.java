/*
 * A stateless LockTaskResult kept as one shared instance whose toString gives "NotOwner".
 */
package app.policy;

public final class NotOwnerResult implements LockTaskResult {
    public static final NotOwnerResult INSTANCE = new NotOwnerResult();

    private NotOwnerResult() {
    }

    @Override
    public final String toString() {
        return "NotOwner";
    }
}
