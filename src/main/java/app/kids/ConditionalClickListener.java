/*
 * Click listener that runs a callback only when the enabled flag given at construction is true; a
 * disabled listener does nothing on a click.
 */
package app.kids;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ConditionalClickListener implements View.OnClickListener {
    public final int kind;
    public final boolean enabled;
    public final Function0 action;

    public ConditionalClickListener(boolean enabledVal, Function0 function0, int index) {
        this.kind = index;
        this.enabled = enabledVal;
        this.action = function0;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                if (this.enabled) {
                    this.action.invoke();
                    break;
                }
                break;
            default:
                // Kind 0 accepts any Function0, but every other kind needs the action to be a
                // ConditionalRunAction, or the cast throws ClassCastException on the first enabled
                // click.
                if (this.enabled) {
                    ((ConditionalRunAction) this.action).invoke();
                }
                return;
        }
    }
}
