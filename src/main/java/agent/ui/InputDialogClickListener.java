/*
 * Handles button and list taps in text-entry and choice dialogs, with mode deciding how the typed
 * text or the chosen row is used. The fields are untyped and cast per mode. view is an EditText or
 * a list of string pairs. data is an expected PIN, a chore, a callback or a string. context is the
 * owning activity. The branches check a parent PIN, take a chore note, accept a new PIN, request
 * that an app be allowed, and pass a PIN dialog on to the kiosk launcher.
 */
package agent.ui;

import android.app.admin.DevicePolicyManager;
import android.content.DialogInterface;
import android.text.Editable;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.KioskLauncherActivity;

import app.kids.KidsChore;

import androidx.activity.ComponentActivity;
import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import app.kids.KidsPolicy;

import java.util.List;
import java.util.Set;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final ComponentActivity context;
    public final Object data;
    public final int mode;
    public final Object view;

    /**
     * Used where view is an EditText and data is a String. The owner may be either screen; the
     * default mode needs a KioskLauncherActivity here.
     */
    public InputDialogClickListener(EditText editText, String str, ComponentActivity owner, int i) {
        this.mode = i;
        this.view = editText;
        this.data = str;
        this.context = owner;
    }

    /**
     * General form for the other modes. view and data hold whatever type the chosen mode casts
     * them to.
     */
    public InputDialogClickListener(Object view, KidsHomeActivity kidsHomeActivity, Object data, int i) {
        this.mode = i;
        this.view = view;
        this.context = kidsHomeActivity;
        this.data = data;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ComponentActivity homeRef = this.context;
        Object data = this.data;
        Object view = this.view;
        switch (this.mode) {
            case 0: {
                // Parent PIN entered: unlock the device or open settings for a while
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                String entered = ((EditText) view).getText().toString();
                // The comparison is exact, so a wrong PIN, or the right one with stray spaces,
                // ends here with no message and no change.
                if (Intrinsics.areEqual(entered, (String) data)) {
                    KidsHomeActivity kidsHomeActivity = (KidsHomeActivity) homeRef;
                    Intrinsics.checkNotNullParameter(kidsHomeActivity, "context");
                    Object isOwner;
                    // Both a missing service and any exception while querying device-owner status
                    // count as not being device owner.
                    try {
                        Object systemService = kidsHomeActivity.getSystemService("device_policy");
                        if (!(systemService instanceof DevicePolicyManager)) {
                            systemService = null;
                        }
                        DevicePolicyManager devicePolicyManager = (DevicePolicyManager) systemService;
                        isOwner = devicePolicyManager == null ? Boolean.FALSE : Boolean.valueOf(devicePolicyManager.isDeviceOwnerApp(kidsHomeActivity.getPackageName()));
                    } catch (Throwable th) {
                        isOwner = ResultKt.createFailure(th);
                    }
                    if (isOwner instanceof Result.Failure) {
                        isOwner = Boolean.FALSE;
                    }
                    // As device owner, the app launches the unlock coroutine and releases the home
                    // hold straight away, without waiting for the coroutine.
                    if (((Boolean) isOwner).booleanValue()) {
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kidsHomeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ParentUnlock(kidsHomeActivity, null));
                        kidsHomeActivity.releaseHomeHold();
                        return;
                    } else {
                        Set allowedPackages = KidsPolicy.SYSTEM_APPS;
                        // Without device-owner rights, only a time window is stored.
                        // desk_parent_until is set to now plus 120000 ms, which is the two minutes
                        // the toast announces.
                        kidsHomeActivity.getApplicationContext().getSharedPreferences("kidscontrol", 0).edit().putLong("desk_parent_until", System.currentTimeMillis() + 120000).apply();
                        Toast.makeText(kidsHomeActivity, "Настройки открыты на 2 минуты", 1).show();
                        return;
                    }
                }
                return;
            }
            case 1: {
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                Editable text = ((EditText) view).getText();
                String raw;
                // Null text and a null conversion both end up as an empty note after the fallback
                // below.
                if (text == null || (raw = text.toString()) == null) {
                    raw = null;
                }
                String note = raw != null ? StringsKt.trim((CharSequence) raw).toString() : null;
                if (note == null) {
                    note = "";
                }
                KidsHomeActivity kidsHomeActivity = (KidsHomeActivity) homeRef;
                // A trimmed note shorter than 2 is rejected. For example, " a " trims to "a",
                // length 1, so a toast is shown and the screen redrawn instead of starting the
                // flow.
                if (note.length() < 2) {
                    Toast.makeText(kidsHomeActivity, "Нужна заметка", 0).show();
                    kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                    return;
                } else {
                    // 12 = 4 + 8 flags the photo and recording arguments as defaulted, leaving the
                    // note in the second slot.
                    KidsHomeActivity.startFlow$default(kidsHomeActivity, (KidsChore) data, note, null, null, 12);
                    return;
                }
            }
            case 2: {
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                String pin = ((EditText) view).getText().toString();
                // Only the length is checked. "123" is refused with a toast, while "1234" goes to
                // the callback held in data.
                if (pin.length() < 4) {
                    Toast.makeText((KidsHomeActivity) homeRef, "PIN — от 4 цифр", 0).show();
                    return;
                } else {
                    ((Function1) data).invoke(pin);
                    return;
                }
            }
            case 3: {
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                // Here i is the tapped row's index and picks the matching pair from the list in
                // view. Both of its strings are sent with data to the allow request.
                Pair appEntry = (Pair) ((List) view).get(i);
                String str = (String) appEntry.getFirst();
                String str2 = (String) appEntry.getSecond();
                KidsHomeActivity kidsHomeActivity = (KidsHomeActivity) homeRef;
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(kidsHomeActivity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AppAllowRequest(kidsHomeActivity, (String) data, str, str2, null));
                return;
            }
            default:
                // Every unmatched mode passes the text field, the expected string, the dialog and
                // the button index to the kiosk launcher, so context must be a
                // KioskLauncherActivity for those modes.
                KioskLauncherActivity.onPinDialogClick((EditText) view, (String) data, (KioskLauncherActivity) homeRef, dialogInterface, i);
                return;
        }
    }
}
