/*
 * Ties the camera to the life of a TextureView's surface: the activity opens the camera once the
 * surface becomes available and closes it when the surface is destroyed. Size changes and frame
 * updates only check their argument.
 */
package app.kids;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.welrorix.agent.kids.KidsCameraActivity;

public final class CameraSurfaceListener implements TextureView.SurfaceTextureListener {
    public final KidsCameraActivity activity;

    public CameraSurfaceListener(KidsCameraActivity kidsCameraActivity) {
        this.activity = kidsCameraActivity;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int i, int i2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "st");
        KidsCameraCompanion companion = KidsCameraActivity.Companion;
        // Opening waits for this callback because the preview needs a live surface to draw into.
        this.activity.openCamera();
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "st");
        KidsCameraCompanion companion = KidsCameraActivity.Companion;
        // The camera is closed before returning so that it stops writing to the surface that is
        // being released.
        this.activity.closeCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself, so no frames may
        // be drawn to it after this.
        return true;
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int i, int i2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "st");
    }

    @Override // android.view.TextureView.SurfaceTextureListener
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(surface, "st");
    }
}
