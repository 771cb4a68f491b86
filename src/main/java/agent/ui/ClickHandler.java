/*
 * Click listener with three actions chosen by kind. Kind 0 dismisses the help dialog, dials the
 * request's number and starts an emergency notification on the activity's lifecycle scope. Kind 1
 * counts taps and opens the service exit dialog on the seventh tap within a 3-second window. Any
 * other kind passes the click to KioskLauncherActivity.onRowClick. The three-argument constructor
 * always sets kind 1.
 */
package agent.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.KioskLauncherActivity;

import app.kids.HelpRequest;
import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;

import java.io.Serializable;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object state;
    public final ComponentActivity activity;
    public final Serializable payload;

    /**
     * The two refs outlive each click, so the tap count and window start carry over from one tap
     * to the next.
     */
    public ClickHandler(Ref.LongRef lastTap, Ref.IntRef tapCount, KidsHomeActivity home) {
        this.kind = 1;
        this.state = lastTap;
        this.payload = tapCount;
        this.activity = home;
    }

    public ClickHandler(KeyEvent.Callback owner, ComponentActivity host, Object value, int i) {
        this.kind = i;
        this.state = owner;
        this.activity = host;
        this.payload = (Serializable) value;
    }

    @Override
    public final void onClick(View view) {
        Serializable serializable = this.payload;
        ComponentActivity host = this.activity;
        Object current = this.state;
        switch (this.kind) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                ((AlertDialog) current).dismiss();
                KidsHomeActivity home = (KidsHomeActivity) host;
                  HelpRequest helpRequest = (HelpRequest) serializable;
                  home.dialNumber(helpRequest.number);
                // The number is dialled first. The notification runs as a coroutine that is
                // cancelled along with the activity's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(home), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> EmergencyNotifyTaskKt.emergencyNotifyTask(home, helpRequest, c));
                return;
            case 1:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                long currentTimeMillis = System.currentTimeMillis();
                  Ref.LongRef ref = (Ref.LongRef) current;
                  // taps more than 3 s apart start a new count
                  if (currentTimeMillis - ref.element > 3000) {
                    ((Ref.IntRef) serializable).element = 0;
                    // The window start moves only on a reset, so the window is fixed, not sliding.
                    // If it opens at 1000 ms, seven taps by 4000 ms open the dialog, and a tap at
                    // 4001 ms starts a new count.
                    ref.element = currentTimeMillis;
                }
                Ref.IntRef intRef = (Ref.IntRef) serializable;
                int i3 = intRef.element + 1;
                intRef.element = i3;
                if (i3 >= 7) {
                    // The count goes back to 0 before the dialog opens, so the next sequence
                    // starts fresh.
                    intRef.element = 0;
                    ((KidsHomeActivity) host).showServiceExitDialog();
                }
                return;
            default:
                KioskLauncherActivity.onRowClick((LinearLayout) current, (KioskLauncherActivity) host, (String) serializable, view);
                return;
        }
    }
}
