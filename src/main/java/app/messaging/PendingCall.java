package app.messaging;

/** An action kept to be run later, on a click or when a message arrives. */
public interface PendingCall {
    void perform();
}
