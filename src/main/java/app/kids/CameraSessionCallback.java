/*
 * Starts the camera preview once a capture session is ready. On success it stores the session on
 * the activity and starts a repeating request aimed at the preview surface alone. On failure it
 * posts a ToastRunnable with code 1 to the UI thread. CameraStateCallback creates it with the
 * opened device and the preview surface.
 */
package app.kids;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import com.welrorix.agent.kids.KidsCameraActivity;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final KidsCameraActivity activity;
    public final CameraDevice device;
    public final Surface surface;

    public CameraSessionCallback(KidsCameraActivity kidsCameraActivity, CameraDevice cameraDevice, Surface surface) {
        this.activity = kidsCameraActivity;
        this.device = cameraDevice;
        this.surface = surface;
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigureFailed(CameraCaptureSession session) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "session");
        KidsCameraActivity kidsCameraActivity = this.activity;
        kidsCameraActivity.runOnUiThread(new ToastRunnable(kidsCameraActivity, 1));
    }

    @Override // android.hardware.camera2.CameraCaptureSession.StateCallback
    public final void onConfigured(final CameraCaptureSession session) {
        try {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(session, "s");
            KidsCameraActivity kidsCameraActivity = this.activity;
            // Stored before the request is built, so the activity holds the session even if
            // building or starting the request throws.
            kidsCameraActivity.captureSession = session;
            // Template 1 is CameraDevice.TEMPLATE_PREVIEW and AF mode 4 is
            // CONTROL_AF_MODE_CONTINUOUS_PICTURE; only the preview surface is added as a target,
            // so the ImageReader surface in this session gets no frames from this request.
            CaptureRequest.Builder builderCreateCaptureRequest = this.device.createCaptureRequest(1);
            builderCreateCaptureRequest.addTarget(this.surface);
            builderCreateCaptureRequest.set(CaptureRequest.CONTROL_AF_MODE, 4);
            try {
                session.setRepeatingRequest(builderCreateCaptureRequest.build(), null, kidsCameraActivity.cameraHandler);
            } catch (Throwable th) {
                kotlin.ResultKt.createFailure(th);
            }
        } catch (Throwable th) {
            // Anything thrown by createCaptureRequest, including the checked
            // CameraAccessException, leaves unchanged through sneakyThrow.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception (e.g. CameraAccessException) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never fails, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
