package helpers;

import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/** Dialog helpers of the home screen. */
public final class ContextUtils {
    private ContextUtils() {
    }

    /** Focuses the dialog's field and brings up the keyboard for it. */
    public static void showKeyboard(AlertDialog dialog, EditText field) {
        if (dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        field.requestFocus();
        InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
