/*
 * Wraps an InputConnection so that content committed by an input method goes first to a
 * CallbackAdapter. Only when the adapter reports that it was not consumed does the content reach
 * the wrapped connection. On API 25 and later a non-null InputContentInfo is adapted to
 * InputContentSource; otherwise the adapter receives null.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final CallbackAdapter listener;
    
    public ContentCommitConnection(InputConnection inputConnection, CallbackAdapter callbackAdapter) {
        super(inputConnection, false);
        this.listener = callbackAdapter;
    }
    
    @Override
    public final boolean commitContent(InputContentInfo info, int flags, Bundle bundle) {
        InputContentSource contentInfo = (info != null && Build.VERSION.SDK_INT >= 25) ? new InputContentInfoWrapper(info) : null;
        if (this.listener.commitContentFromIme(contentInfo, flags, bundle)) {
            return true;
        }
        return super.commitContent(info, flags, bundle);
    }
}
