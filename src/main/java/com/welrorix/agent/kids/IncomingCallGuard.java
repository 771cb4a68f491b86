package com.welrorix.agent.kids;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.kids.InjectableReceiver;
import app.kids.KidsBridge;
import app.kids.KidsContact;
import app.kids.KidsProfile;

/**
 * Phone-state receiver of the kids desk: a ringing call from a number that is not among the
 * child's contacts is ended. Nothing is ended before pairing (no stored profile), for a hidden
 * number, or where the call cannot be ended (before API 28, or without ANSWER_PHONE_CALLS).
 */
public final class IncomingCallGuard extends InjectableReceiver {
    /** Set by InjectableReceiver from the application component on the first broadcast. */
    public KidsBridge bridge;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
            return;
        }
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        // The broadcast comes once without the number and, with READ_CALL_LOG, once with it.
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        if (number == null || number.trim().isEmpty()) {
            return;
        }
        KidsProfile profile = bridge.storedProfile();
        if (profile == null || isContact(profile, number) || Build.VERSION.SDK_INT < 28) {
            return;
        }
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        try {
            if (telecom != null) {
                telecom.endCall();
            }
        } catch (SecurityException e) {
            Log.w("IncomingCallGuard", "cannot end the call", e);
        }
    }

    private static boolean isContact(KidsProfile profile, String number) {
        for (KidsContact contact : profile.contacts) {
            if (contact.phone != null && sameNumber(contact.phone, number)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Digits only, then the last ten (the national number) must match, so "8 900 123-45-67" and
     * "+79001234567" are one number; numbers under seven digits must match whole.
     */
    private static boolean sameNumber(String a, String b) {
        String x = a.replaceAll("\\D", "");
        String y = b.replaceAll("\\D", "");
        int n = Math.min(10, Math.min(x.length(), y.length()));
        if (n < 7) {
            return !x.isEmpty() && x.equals(y);
        }
        return x.substring(x.length() - n).equals(y.substring(y.length() - n));
    }
}
