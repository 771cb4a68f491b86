/*
 * Abstracts input-method content: description, content and link URIs, raw info, and the permission
 * request.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentSource {
    ClipDescription getDescription();
    
    Object getInfo();
    
    Uri getContentUri();
    
    void requestPermission();
    
    Uri getLinkUri();
}
