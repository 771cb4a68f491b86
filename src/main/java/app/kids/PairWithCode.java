package app.kids;

/**
 * Pairs this device with the family server for the code the parent gave, then loads the child's
 * profile. A wrong code throws with the server's error text.
 */
public final class PairWithCode {
    public final String code;
    public final KidsBridge bridge;

    public PairWithCode(String code, KidsBridge bridge) {
        this.code = code;
        this.bridge = bridge;
    }

    public final KidsProfile invoke() throws Exception {
        bridge.client.pair(code.trim());
        return bridge.sync();
    }
}
