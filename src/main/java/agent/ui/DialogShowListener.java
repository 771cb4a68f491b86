/*
 * Raises the soft keyboard for a dialog's text field as soon as the dialog is shown, so the user
 * can type without first tapping the field. Every mode does the same thing, including values
 * outside 0 and 1. The mode only lets several dialogs share this listener class.
 */
package agent.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.welrorix.agent.KidsHomeActivity;

import androidx.appcompat.app.AlertDialog;
import helpers.ContextUtils;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final EditText input;
    public final int mode;
    public final AlertDialog target;

    public DialogShowListener(AlertDialog alertDialog, EditText editText, int i) {
        this.mode = i;
        this.target = alertDialog;
        this.input = editText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        EditText editText = this.input;
        AlertDialog alertDialog = this.target;
        switch (this.mode) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                ContextUtils.showKeyboard(alertDialog, editText);
                return;
            case 1:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                ContextUtils.showKeyboard(alertDialog, editText);
                return;
            default:
                int i3 = KidsHomeActivity.DEFAULT_MODE;
                ContextUtils.showKeyboard(alertDialog, editText);
                return;
        }
    }
}
