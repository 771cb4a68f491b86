/*
 * A stateless LockTaskResult kept as one shared instance whose toString gives "Success".
 */
package app.policy;

public final class SuccessResult implements LockTaskResult {
    public static final SuccessResult INSTANCE = new SuccessResult();

    private SuccessResult() {
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
