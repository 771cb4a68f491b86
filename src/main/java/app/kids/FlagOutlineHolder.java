package app.kids;

/**
 * Passes enabled straight to the superclass. handleOnBackPressed() is overridden with an empty body.
 */
public final class FlagOutlineHolder extends androidx.activity.OnBackPressedCallback {
    public FlagOutlineHolder(boolean enabled) {
        super(enabled);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
