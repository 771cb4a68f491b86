/*
 * Click listener that raises the soft keyboard for an EditText captured at construction.
 */
package app.kids;

import android.view.View;
import android.widget.EditText;

import com.welrorix.agent.kids.KidsQuizActivity;

/**
 * Both kinds show the keyboard for the same EditText. kind only separates the two instances.
 */
public final class KidsTextClickListener implements View.OnClickListener {
    public final int kind;
    public final EditText text;

    public KidsTextClickListener(EditText editText, int index) {
        this.kind = index;
        this.text = editText;
    }

    @Override
    public final void onClick(View view) {
        // The stored EditText gets the keyboard, not the clicked view, so the tapped view may be a
        // different view from the one that receives the input.
        EditText editText = this.text;
        switch (this.kind) {
            case 0:
                helpers.ContextUtils.showKeyboard(editText);
                return;
            default:
                Object companion = KidsQuizActivity.Companion;
                helpers.ContextUtils.showKeyboard(editText);
                return;
        }
    }
}
