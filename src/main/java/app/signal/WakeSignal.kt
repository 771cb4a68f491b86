package app.signal

/** A wake the management server sends over the agent's socket: check in now. [reason] is the server's own word for it. */
class WakeSignal(val reason: String?)
