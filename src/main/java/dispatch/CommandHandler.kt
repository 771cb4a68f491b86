package dispatch

import welrorix.agent.CommandEnvelope
import welrorix.agent.CommandResult

/** Runs one server command type. The dispatcher picks the handler whose [type] is the command's. */
interface CommandHandler {
    /** The command type answered, e.g. "device.ring". */
    val type: String

    /** Runs the command and returns its result; a thrown error is reported as FAILED. */
    suspend fun handle(command: CommandEnvelope): CommandResult
}
