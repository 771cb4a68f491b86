/*
 * Dialog cancel listener that redraws KidsHomeActivity from its current state, so cancelling a
 * dialog brings the screen back in line with that state.
 */
package agent.ui;

import android.content.DialogInterface;

import com.welrorix.agent.KidsHomeActivity;

public final class CancelRedirectListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final KidsHomeActivity activity;

    public CancelRedirectListener(KidsHomeActivity home, int i) {
        this.kind = i;
        this.activity = home;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        KidsHomeActivity home = this.activity;
        // All five branches are identical, so any kind value gives the same redraw.
        switch (this.kind) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                home.updateUi(home.currentState());
                return;
            case 1:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                home.updateUi(home.currentState());
                return;
            case 2:
                int i3 = KidsHomeActivity.DEFAULT_MODE;
                home.updateUi(home.currentState());
                return;
            case 3:
                int i4 = KidsHomeActivity.DEFAULT_MODE;
                home.updateUi(home.currentState());
                return;
            default:
                int i5 = KidsHomeActivity.DEFAULT_MODE;
                home.updateUi(home.currentState());
                return;
        }
    }
}
