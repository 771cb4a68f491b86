/*
 * Shows one of two long toasts over the camera activity: mode 0 says the camera did not open, any
 * other mode says the preview did not start.
 */
package app.kids;

import android.widget.Toast;

import com.welrorix.agent.kids.KidsCameraActivity;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final KidsCameraActivity activity;

    public ToastRunnable(KidsCameraActivity kidsCameraActivity, int i) {
        this.mode = i;
        this.activity = kidsCameraActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                Toast.makeText(this.activity, "Камера не открылась", 1).show();
                break;
            default:
                Toast.makeText(this.activity, "Превью не запустилось", 1).show();
                break;
        }
    }
}
