/*
 * Follows the camera device's lifecycle for KidsCameraActivity. On open it stores the device and
 * creates one capture session with two outputs: the preview TextureView's surface and the
 * activity's ImageReader surface. Control then passes to CameraSessionCallback on cameraHandler.
 * On disconnect or error it closes the device and clears activity.cameraDevice, and an error also
 * posts a ToastRunnable with code 0 and finishes the activity.
 */
package app.kids;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.media.ImageReader;
import android.view.Surface;
import android.view.TextureView;

import com.welrorix.agent.kids.KidsCameraActivity;

public final class CameraStateCallback extends CameraDevice.StateCallback {
    public final KidsCameraActivity activity;

    public CameraStateCallback(KidsCameraActivity kidsCameraActivity) {
        this.activity = kidsCameraActivity;
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onDisconnected(CameraDevice camera) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camera, "device");
        // Disconnection only closes and clears the device; unlike onError it leaves the activity
        // open and posts nothing.
        camera.close();
        this.activity.cameraDevice = null;
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onError(CameraDevice camera, int error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(camera, "device");
        camera.close();
        KidsCameraActivity kidsCameraActivity = this.activity;
        kidsCameraActivity.cameraDevice = null;
        kidsCameraActivity.runOnUiThread(new ToastRunnable(kidsCameraActivity, 0));
        // finish is called directly from this callback, while the ToastRunnable waits its turn on
        // the UI thread.
        kidsCameraActivity.finish();
    }

    @Override // android.hardware.camera2.CameraDevice.StateCallback
    public final void onOpened(final CameraDevice device) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(device, "device");
            KidsCameraActivity kidsCameraActivity = this.activity;
            // Stored first, so the device stays reachable for closing even when an early return
            // below skips session setup.
            kidsCameraActivity.cameraDevice = device;
            TextureView textureView = kidsCameraActivity.preview;
            if (textureView == null) {
                // An unset preview makes throwUninitializedPropertyAccessException throw, so the
                // throw null after it never runs.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("preview");
                throw null;
            }
            SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
            // The texture is null until the TextureView has one; the method then returns with the
            // device open and no session, and nothing here retries.
            if (surfaceTexture == null) {
                return;
            }
            final Surface surface = new Surface(surfaceTexture);
            ImageReader imageReader = kidsCameraActivity.imageReader;
            if (imageReader == null) {
                return;
            }
            Surface surface2 = imageReader.getSurface();
            if (surface2 == null) {
                return;
            }
            // Both surfaces must be listed when the session is created, but the session callback
            // receives only the preview surface to target.
            device.createCaptureSession(kotlin.collections.CollectionsKt.listOf(new Surface[]{surface, surface2}), new CameraSessionCallback(kidsCameraActivity, device, surface), kidsCameraActivity.cameraHandler);
        } catch (Throwable th) {
            // Covers the checked CameraAccessException from createCaptureSession, rethrown
            // unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception (e.g. CameraAccessException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
