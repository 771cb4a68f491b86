/*
 * Holds an emergency number, the phones to notify and the SMS text, with equality, hashing and
 * text built from all three fields.
 */
package app.kids;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class EmergencyCallResult {
    public final String number;
    public final Object notifyPhones;
    public final String smsText;

    public EmergencyCallResult(String number, List notifyPhones, String smsText) {
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
        this.notifyPhones = notifyPhones;
        this.smsText = smsText;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EmergencyCallResult)) {
            return false;
        }
        EmergencyCallResult emergencyCallResult = (EmergencyCallResult) obj;
        // Two results are equal only when number, phone list and text all match; the list
        // comparison uses the list's own equals, so element order counts for lists.
        return Intrinsics.areEqual(this.number, emergencyCallResult.number) && this.notifyPhones.equals(emergencyCallResult.notifyPhones) && this.smsText.equals(emergencyCallResult.smsText);
    }

    public final int hashCode() {
        // Folds the three hashes with factor 31: number hash 2, list hash 5 and text hash 7 give
        // (2*31+5)*31+7 = 2084.
        return this.smsText.hashCode() + ((this.notifyPhones.hashCode() + (this.number.hashCode() * 31)) * 31);
    }

    public final String toString() {
        // Gives, for example, EmergencyCallResult(number=112, notifyPhones=[a, b], smsText=help).
        return HashCombiner.appendAndClose(new StringBuilder("EmergencyCallResult(number=").append(this.number).append(", notifyPhones=").append(this.notifyPhones).append(", smsText="), this.smsText, ")");
    }
}
