/*
 * Handles the positive button of a confirmation dialog on the kids home screen, with mode deciding
 * what the confirmed item is. The item arrives as a plain Object and is cast to match the mode. A
 * chore starts its flow with no note, photo or recording. A contact's phone number is dialled. Any
 * other mode buys a shop item in a coroutine.
 */
package agent.ui;

import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsChore;
import app.kids.KidsContact;
import app.kids.KidsShopItem;

import kotlinx.coroutines.BuildersKt;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final KidsHomeActivity activity;
    public final Object data;
    public final int mode;

    public ConfirmClickListener(KidsHomeActivity kidsHomeActivity, Object data, int i) {
        this.mode = i;
        this.activity = kidsHomeActivity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object data = this.data;
        KidsHomeActivity kidsHomeActivity = this.activity;
        switch (this.mode) {
            case 0:
                // The 14 is 2 + 4 + 8, one bit for each of the three trailing nulls, so note,
                // photo and recording all take their defaults.
                KidsHomeActivity.startFlow$default(kidsHomeActivity, (KidsChore) data, null, null, null, 14);
                return;
            case 1: {
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.dialNumber(((KidsContact) data).phone);
                return;
            }
            default: {
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                kidsHomeActivity.getClass();
                // lifecycleScope ties the purchase coroutine to the activity, so it is cancelled
                // if the activity is destroyed before it finishes.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kidsHomeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShopPurchase(kidsHomeActivity, (KidsShopItem) data, null));
                return;
            }
        }
    }
}
