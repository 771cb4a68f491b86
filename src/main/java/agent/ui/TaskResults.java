package agent.ui;

import kotlin.Result;

/**
 * The home screen's IO tasks (LoadItemTask, LoadSuspendTask, SaveImagesTask) hand back their value,
 * or a kotlin.Result.Failure holding what went wrong; Kotlin code cannot name that class.
 */
public final class TaskResults {
    private TaskResults() {
    }

    /** The failure a task handed back, or null when it handed back a value. */
    public static Throwable failureOf(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
