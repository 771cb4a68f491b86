/*
 * Adapts two kinds of callback into one Function1 for the kids home screen. In mode 0 the value is
 * a PIN, and pairing with the app held in data runs in a coroutine on the activity's lifecycle
 * scope. Any other mode treats the value as an Integer progress and applies it to the ProgressBar
 * in data. Both return Unit.
 */
package agent.ui;

import android.widget.ProgressBar;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsApp;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;

public final class PinCallback implements Function1 {
    public final KidsHomeActivity activity;
    public final Object data;
    public final int mode;

    public PinCallback(KidsHomeActivity kidsHomeActivity, Object data, int i) {
        this.mode = i;
        this.activity = kidsHomeActivity;
        this.data = data;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Object data = this.data;
        KidsHomeActivity kidsHomeActivity = this.activity;
        switch (this.mode) {
            case 0:
                String str = (String) value;
                int i = KidsHomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(str, "pin");
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kidsHomeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, c) -> PairResultHandlerKt.pairResultHandler(kidsHomeActivity, str, (KidsApp) data, c));
                return unit;
            default:
                // Progress value delivered off the main thread
                int intValue = (Integer) value;
                // The update is wrapped and posted with runOnUiThread rather than applied here,
                // because the ProgressBar must only be touched on the UI thread.
                kidsHomeActivity.runOnUiThread(new ProgressUpdater((ProgressBar) data, intValue));
                return unit;
        }
    }
}
