/*
 * Declares on an EditorInfo the content MIME types the editor accepts.
 */
package app.input;

import android.view.inputmethod.EditorInfo;

public abstract class InputContentHelper {
    public static void setContentMimeTypes(EditorInfo info, String[] contentMimeTypes) {
        info.contentMimeTypes = contentMimeTypes;
    }
}
