/*
 * Redraws the kids home screen from its current profile state when a dialog button is pressed,
 * which puts the screen back after the dialog's action. All four branches make the same call, and
 * so does any other mode value. The mode therefore has no effect on behaviour and only lets
 * several dialogs share one listener class.
 */
package agent.ui;

import android.content.DialogInterface;

import com.welrorix.agent.KidsHomeActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final KidsHomeActivity activity;
    public final int mode;

    public DismissClickListener(KidsHomeActivity kidsHomeActivity, int i) {
        this.mode = i;
        this.activity = kidsHomeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        KidsHomeActivity kidsHomeActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                return;
            case 1:
                int i3 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                return;
            case 2:
                int i4 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                return;
            default:
                int i5 = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                return;
        }
    }
}
