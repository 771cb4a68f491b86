package app.policy;

/**
 * Outcome of a lock-task change: SuccessResult, NotOwnerResult or FailedResult.
 */
public interface LockTaskResult {
}
