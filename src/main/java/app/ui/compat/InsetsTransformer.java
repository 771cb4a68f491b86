package app.ui.compat;

import androidx.core.view.ContentInfoCompat;

public interface InsetsTransformer {
    /**
     * Takes a Payload and returns the Payload to use in its place.
     */
    ContentInfoCompat transform(ContentInfoCompat payload);
}
