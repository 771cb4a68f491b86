/*
 * Adapts the platform InputContentInfo to InputContentSource, passing each accessor and the
 * permission request to the wrapped instance. getInfo exposes the raw object, which the adapter
 * stores in a Bundle as a Parcelable.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentSource {
    public final InputContentInfo info;
    
    /**
     * Takes an Object but casts it at once, so any other type throws ClassCastException here.
     */
    public InputContentInfoWrapper(Object inputContentInfo) {
        this.info = (InputContentInfo)inputContentInfo;
    }
    
    @Override
    public final ClipDescription getDescription() {
        return this.info.getDescription();
    }
    
    @Override
    public final Object getInfo() {
        return this.info;
    }
    
    @Override
    public final Uri getContentUri() {
        return this.info.getContentUri();
    }
    
    @Override
    public final void requestPermission() {
        this.info.requestPermission();
    }
    
    @Override
    public final Uri getLinkUri() {
        return this.info.getLinkUri();
    }
    
    /**
     * Builds a fresh platform InputContentInfo from its parts instead of wrapping an existing one.
     */
    public InputContentInfoWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
