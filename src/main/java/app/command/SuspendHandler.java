package app.command;

import dispatch.CommandHandler;

/**
 * A handler whose run suspends on a store write (the kiosk handlers). ApplyContinuation and
 * CommandContinuation keep its state across the suspension and re-enter handle with it.
 */
public interface SuspendHandler extends CommandHandler {
}
