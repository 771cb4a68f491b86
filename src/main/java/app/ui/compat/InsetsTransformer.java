package app.ui.compat;

public interface InsetsTransformer {
    /**
     * Takes a Payload and returns the Payload to use in its place.
     */
    Payload transform(Payload payload);
}
