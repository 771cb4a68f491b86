package app.checkin2

/** The server answered, but refused the call; the message is the server's. */
class CheckInRejectedException(message: String) : Exception(message)
