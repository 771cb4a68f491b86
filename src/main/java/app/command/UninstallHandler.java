package app.command;

import dispatch.CommandHandler;

/**
 * A handler whose run suspends on the install manager (app install and removal). AppsContinuation
 * keeps its state across the suspension and re-enters handle with it.
 */
public interface UninstallHandler extends CommandHandler {
}
