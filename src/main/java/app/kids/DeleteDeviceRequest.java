package app.kids;

/**
 * Takes an app off the child's desk with the parent PIN, then reloads the profile so the desk
 * shows the change. A wrong PIN throws with the server's error text.
 */
public final class DeleteDeviceRequest {
    public final KidsBridge bridge;
    public final String pin;
    public final String packageName;

    public DeleteDeviceRequest(KidsBridge bridge, String pin, String packageName) {
        this.bridge = bridge;
        this.pin = pin;
        this.packageName = packageName;
    }

    public final KidsProfile invoke() throws Exception {
        bridge.client.removeApp(pin, packageName);
        return bridge.sync();
    }
}
