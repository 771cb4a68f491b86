package v2;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.provider.Telephony;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import java.util.HashSet;
import java.util.Set;

/** View and device helpers shared by several screens and the desk guard. */
public final class w_2 {
    private w_2() {
    }

    /** Focuses the view and shows the soft keyboard for it. */
    public static void f0(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when this app is the device owner: the management side (kiosk, lock task) keeps the
     * device then, and the desk guard stands aside. A failing lookup counts as not owner.
     */
    public static boolean P(Context context) {
        try {
            DevicePolicyManager dpm = context.getSystemService(DevicePolicyManager.class);
            return dpm != null && dpm.isDeviceOwnerApp(context.getPackageName());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Packages the guard never sends home although they are not on the desk's lists: the default
     * dialer and SMS app, and the enabled keyboards, whose windows come forward over any app.
     */
    public static Set<String> K(Context context) {
        Set<String> packages = new HashSet<>();
        try {
            TelecomManager telecom = context.getSystemService(TelecomManager.class);
            if (telecom != null && telecom.getDefaultDialerPackage() != null) {
                packages.add(telecom.getDefaultDialerPackage());
            }
            String sms = Telephony.Sms.getDefaultSmsPackage(context);
            if (sms != null) {
                packages.add(sms);
            }
            InputMethodManager imm = context.getSystemService(InputMethodManager.class);
            if (imm != null) {
                for (InputMethodInfo info : imm.getEnabledInputMethodList()) {
                    packages.add(info.getPackageName());
                }
            }
        } catch (RuntimeException e) {
            // A service that fails to answer adds nothing.
        }
        return packages;
    }
}
