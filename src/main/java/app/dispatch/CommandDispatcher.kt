package app.dispatch

import dispatch.CommandHandler
import java.time.Instant
import kotlinx.coroutines.CancellationException
import welrorix.agent.CommandEnvelope
import welrorix.agent.CommandResult
import welrorix.agent.CommandStatus

/**
 * Runs each command from the server through the handler registered for its type. Every command
 * gets a result: EXPIRED once its ttlSeconds have passed since issuedAt, UNSUPPORTED for a type
 * no handler answers, FAILED when the handler throws, otherwise what the handler returns.
 */
class CommandDispatcher(handlers: List<CommandHandler>) {
    private val byType: Map<String, CommandHandler> = handlers.associateBy { it.type }

    suspend fun dispatch(command: CommandEnvelope): CommandResult {
        val now = Instant.now()
        if (isExpired(command, now)) {
            return CommandResult(command.commandId, CommandStatus.EXPIRED, "expired", now.toString())
        }
        val handler = byType[command.type]
            ?: return CommandResult(
                command.commandId,
                CommandStatus.UNSUPPORTED,
                "unsupported command type: ${command.type}",
                now.toString(),
            )
        return try {
            handler.handle(command)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            CommandResult(command.commandId, CommandStatus.FAILED, e.message ?: e.javaClass.name, Instant.now().toString())
        }
    }

    /** A command without ttlSeconds, or with an issuedAt that is not an instant, never expires. */
    private fun isExpired(command: CommandEnvelope, now: Instant): Boolean {
        val ttl = command.ttlSeconds ?: return false
        val issued = runCatching { Instant.parse(command.issuedAt) }.getOrNull() ?: return false
        return now.isAfter(issued.plusSeconds(ttl.toLong()))
    }
}
