/*
 * Wraps a screen's content in a FrameLayout with a full-size overlay on top. It then starts a
 * coroutine in the activity's lifecycle scope that collects the walk detector's walking flow and
 * shows or hides the overlay. Collecting that flow is what starts the step detector. The flow's
 * finally block stops the detector when the coroutine ends with the scope, so the detector listens
 * only while that scope is active.
 */
package app.screen;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.kids.KidsViews;
import app.kids.WalkDetector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * The frame every game screen sits in: the screen's content, and over it a card that asks the
 * child to stop while the walk detector says they are walking. The card takes the touches, so the
 * game cannot be played on the move.
 */
public final class ScreenLayoutHelper {
    /**
     * Only static helpers live here, and the private constructor keeps the class from being
     * instantiated.
     */
    private ScreenLayoutHelper() {
    }

    public static View wrapScreen(ComponentActivity activity, WalkDetector walk, View content) {
        FrameLayout frame = new FrameLayout(activity);
        // Added first so the overlay, added later, draws above the content and gets touches first.
        frame.addView(content, new FrameLayout.LayoutParams(-1, -1));
        LinearLayout overlay = new LinearLayout(activity);
        overlay.setOrientation(LinearLayout.VERTICAL);
        overlay.setGravity(17);
        overlay.setBackgroundColor(-420022286);
        overlay.setClickable(true);
        overlay.setFocusable(true);
        // Stays hidden until the walking flow first reports true.
        overlay.setVisibility(View.GONE);
        int pad = KidsViews.dpToPx(activity, 28);
        overlay.setPadding(pad, pad, pad, pad);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(17);
        card.setBackground(KidsViews.roundBackground(activity, -1));
        card.setPadding(pad, pad, pad, pad);
        TextView title = KidsViews.createLabel(activity, "Осторожно!", 28.0f, -3981751, 1);
        title.setGravity(17);
        card.addView(title);
        TextView body = KidsViews.createLabel(activity, "Ты идёшь. Остановись — и играй дальше.", 18.0f, -15388117, 1);
        body.setGravity(17);
        body.setPadding(0, KidsViews.dpToPx(activity, 12), 0, 0);
        card.addView(body);
        overlay.addView(card);
        frame.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
        // The task is cancelled with the activity's lifecycle scope, which ends the collect and
        // lets walkingStates stop the step detector.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WalkOverlayTask(walk, overlay, null));
        return frame;
    }

    /** Shows the card while walking and hides it otherwise, for as long as the screen lives. */
    static final class WalkOverlayTask extends SuspendLambda implements Function2<Object, Object, Object> {
        final WalkDetector walk;
        final View overlay;
        /**
         * Holds 0 on the first pass and 1 once collect has started; any later pass just finishes.
         */
        int label;

        WalkOverlayTask(WalkDetector walk, View overlay, Continuation $completion) {
            super(2, $completion);
            this.walk = walk;
            this.overlay = overlay;
        }

        @Override
        public Object invokeSuspend(Object result) {
            kotlin.ResultKt.throwOnFailure(result);
            if (label != 0) {
                // The walking state never completes, so collect returns only when the screen goes.
                return Unit.INSTANCE;
            }
            label = 1;
            FlowCollector<Boolean> show = (walking, cont) -> {
                // Runs on the lifecycle scope's main-thread dispatcher, so the view can be changed
                // here. Because the flow sends only changes, each call either sets the first state
                // or flips the card.
                overlay.setVisibility(walking ? View.VISIBLE : View.GONE);
                return Unit.INSTANCE;
            };
            Object done = walk.getWalking().collect(show, this);
            // Passes the suspended marker up while collect is waiting, so the coroutine stays
            // alive between states.
            return done == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? done : Unit.INSTANCE;
        }

        @Override
        public Continuation create(Object value, Continuation $completion) {
            // Builds a fresh task with the same detector and overlay, starting at label 0.
            return new WalkOverlayTask(walk, overlay, $completion);
        }

        @Override
        public Object invoke(Object scope, Object continuation) {
            return ((WalkOverlayTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
