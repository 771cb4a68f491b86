package agent.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.KioskLauncherActivity;

import app.kids.HelpRequest;
import base.HomeRef;
import dialogs.PromptDialog;
import runtime.IntBox;
import runtime.LongBox;
import tasks.CoroutineUtils;

import java.io.Serializable;

/**
 * kind 0 is the help-call button, 1 is the hidden tap counter, and any other value is a launcher
 * row click. state and payload are cast according to kind.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object state;
    public final HomeRef activity;
    public final Serializable payload;

    /**
     * This constructor always builds the tap counter (kind 1), with lastTap as state and tapCount
     * as payload.
     */
    public ClickHandler(LongBox lastTap, IntBox tapCount, KidsHomeActivity home) {
        this.kind = 1;
        this.state = lastTap;
        this.payload = tapCount;
        this.activity = home;
    }

    public ClickHandler(KeyEvent.Callback owner, HomeRef host, Object value, int i) {
        this.kind = i;
        this.state = owner;
        this.activity = host;
        this.payload = (Serializable) value;
    }

    @Override
    public final void onClick(View view) {
        Serializable serializable = this.payload;
        HomeRef host = this.activity;
        Object current = this.state;
        switch (this.kind) {
            case 0:
                int i = KidsHomeActivity.DEFAULT_MODE;
                ((PromptDialog) current).dismiss();
                KidsHomeActivity home = (KidsHomeActivity) host;
                  HelpRequest helpRequest = (HelpRequest) serializable;
                  // The dialog is dismissed and the number dialled first; the notify task then
                  // runs on the home lifecycle scope.
                  home.dialNumber(helpRequest.number);
                CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(home), null, null, new EmergencyNotifyTask(home, helpRequest, null), 3);
                return;
            case 1:
                int i2 = KidsHomeActivity.DEFAULT_MODE;
                long currentTimeMillis = System.currentTimeMillis();
                  LongBox ref = (LongBox) current;
                  // taps more than 3 s apart start a new count
                  if (currentTimeMillis - ref.value > 3000) {
                    ((IntBox) serializable).value = 0;
                    // ref moves only when a gap exceeds 3 s, so the window runs from the first tap
                    // of a series, not the previous tap. For example, with a series starting at
                    // t=0, a tap at 3.5 s starts a new count at 1.
                    ref.value = currentTimeMillis;
                }
                IntBox intRef = (IntBox) serializable;
                int i3 = intRef.value + 1;
                intRef.value = i3;
                // The seventh tap inside the window opens the exit dialog, and the count restarts
                // from 0.
                if (i3 >= 7) {
                    intRef.value = 0;
                    ((KidsHomeActivity) host).showServiceExitDialog();
                }
                return;
            default:
                KioskLauncherActivity.onRowClick((LinearLayout) current, (KioskLauncherActivity) host, (String) serializable, view);
                return;
        }
    }
}
