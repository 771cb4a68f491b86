/*
 * Holds one reminder as an immutable value. equals compares all five fields, hashCode combines the
 * same five, and toString prints them by name, so equal reminders collapse in hash-based sets and
 * maps.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class KidsReminder {

    public final String id;

    public final String text;
    public final boolean sound;
    public final Integer soundMin;
    public final long createdAtMs;

    /**
     * Nothing is checked; a null id breaks hashCode, which calls id.hashCode() directly.
     */
    public KidsReminder(String id, String text, boolean sound, Integer soundMin, long createdAtMs) {
        this.id = id;
        this.text = text;
        this.sound = sound;
        this.soundMin = soundMin;
        this.createdAtMs = createdAtMs;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KidsReminder)) {
            return false;
        }
        KidsReminder kidsReminder = (KidsReminder) obj;
        return Intrinsics.areEqual(this.id, kidsReminder.id) && Intrinsics.areEqual(this.text, kidsReminder.text) && this.sound == kidsReminder.sound && Intrinsics.areEqual(this.soundMin, kidsReminder.soundMin) && this.createdAtMs == kidsReminder.createdAtMs;
    }

    public final int hashCode() {
        // Starts from id's hash times 31, then adds text and sound through HashCombiner with 31 as
        // the multiplier argument.
        int hash = HashCombiner.combineBoolean(HashCombiner.combineString(this.id.hashCode() * 31, 31, this.text), 31, this.sound);
        Integer soundMinutes = this.soundMin;
        // A null soundMin adds 0; createdAtMs's Long.hashCode is added last without a multiplier.
        return Long.hashCode(this.createdAtMs) + ((hash + (soundMinutes == null ? 0 : soundMinutes.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("KidsReminder(id=");
        sb.append(this.id);
        sb.append(", text=");
        sb.append(this.text);
        sb.append(", sound=");
        sb.append(this.sound);
        sb.append(", soundMin=");
        sb.append(this.soundMin);
        sb.append(", createdAtMs=");
        // The createdAtMs value and the closing parenthesis are written through
        // HashCombiner.appendLongAndSuffix.
        return HashCombiner.appendLongAndSuffix(sb, this.createdAtMs, ")");
    }
}
