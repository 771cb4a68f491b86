/*
 * Click listener that runs a stored Kotlin zero-argument callback when the view is tapped; kind is
 * fixed at construction and read once per click.
 */
package app.kids;

import android.view.View;

import com.welrorix.agent.kids.KidsRobotActivity;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Function0 action;

    public ActionClickListener(Function0 consumer, int index) {
        this.kind = index;
        this.action = consumer;
    }

    @Override
    public final void onClick(View view) {
        Function0 function0 = this.action;
        // Both branches invoke the same callback and return, so kind only tells instances apart.
        switch (this.kind) {
            case 0:
                Object companion = KidsRobotActivity.Companion;
                function0.invoke();
                return;
            default:
                Object companion2 = KidsRobotActivity.Companion;
                function0.invoke();
                return;
        }
    }
}
