package app.checkin2

import welrorix.agent.CommandResult

/**
 * Results of the commands run since the last check-in that reached the server. The check-in claims
 * them under this object's lock and puts them back when the call fails.
 */
class PendingResults {
    val items: MutableList<CommandResult> = ArrayList()

    /** Puts claimed results back ahead of any added since, so they go out first and in order. */
    fun requeue(results: List<CommandResult>) {
        synchronized(this) { items.addAll(0, results) }
    }
}

/** The graph's name for the buffer of pending results. */
typealias ReportBuilder = PendingResults
