/*
 * Focus listener that raises the soft keyboard for the view that has just gained focus.
 */
package app.kids;

import android.view.View;

import com.welrorix.agent.kids.KidsQuizActivity;

/**
 * Shows the keyboard for the view only when it gains focus. Losing focus does nothing.
 */
public final class KidsFocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Both kinds behave the same; kind only separates instances.
     */
    public final int kind;

    public KidsFocusChangeListener(int index) {
        this.kind = index;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                if (hasFocus) {
                    // The focused view is passed in, not held in a field, so one listener can
                    // serve several inputs.
                    helpers.ContextUtils.showKeyboard(view);
                    return;
                }
                return;
            default:
                Object companion = KidsQuizActivity.Companion;
                if (hasFocus) {
                    helpers.ContextUtils.showKeyboard(view);
                    return;
                }
                return;
        }
    }
}
