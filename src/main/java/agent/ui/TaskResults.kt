package agent.ui

/**
 * The home screen's IO tasks (LoadItemTask, LoadSuspendTask, SaveImagesTask) hand back their value, or
 * the kotlin.Result.Failure holding what went wrong, boxed in the result type (Java cannot box it), so
 * withContext hands the failure over instead of rethrowing it.
 */
object TaskResults {
    /** The task's outcome in the result type; a kotlin.Result.Failure makes a failed result. */
    @JvmStatic
    fun box(outcome: Any?): Any = Result.success(outcome)

    /** The failure a task handed back, or null when it handed back a value. */
    @JvmStatic
    fun failureOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

    /** The value a task handed back. */
    @JvmStatic
    fun valueOf(result: Any?): Any? = (result as Result<*>).getOrNull()
}
