/*
 * Holds one chore as an immutable value with field-by-field equality. equals compares all nine
 * fields, hashCode feeds the same nine into chained HashCombiner calls, and toString prints them
 * by name.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class KidsChore {
    public final boolean done;
    public final int coins;

    public final String id;

    public final String reportKind;

    public final String title;
    public final boolean remind;

    /**
     * May be null; equals compares it null-safely and hashCode counts null as 0.
     */
    public final Integer remindMin;

    public final long createdAtMs;
    public final boolean redo;

    /**
     * Nothing is checked here; a null id makes hashCode throw NullPointerException because it
     * calls id.hashCode() directly, while equals accepts it.
     */
    public KidsChore(String id, String title, int coins, boolean done, String reportKind, boolean remind, Integer remindMin, long createdAtMs, boolean redo) {
        this.id = id;
        this.title = title;
        this.coins = coins;
        this.done = done;
        this.reportKind = reportKind;
        this.remind = remind;
        this.remindMin = remindMin;
        this.createdAtMs = createdAtMs;
        this.redo = redo;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KidsChore)) {
            return false;
        }
        KidsChore kidsChore = (KidsChore) obj;
        // The class is final, so the instanceof check admits only KidsChore objects, and all nine
        // fields must match.
        return Intrinsics.areEqual(this.id, kidsChore.id) && Intrinsics.areEqual(this.title, kidsChore.title) && this.coins == kidsChore.coins && this.done == kidsChore.done && Intrinsics.areEqual(this.reportKind, kidsChore.reportKind) && this.remind == kidsChore.remind && Intrinsics.areEqual(this.remindMin, kidsChore.remindMin) && this.createdAtMs == kidsChore.createdAtMs && this.redo == kidsChore.redo;
    }

    public final int hashCode() {
        // Starts from id's hash times 31 and adds title, coins, done, reportKind and remind in
        // that order, passing 31 to each helper.
        int hash = HashCombiner.combineBoolean(HashCombiner.combineString(HashCombiner.combineBoolean(HashCombiner.combineInt(this.coins, HashCombiner.combineString(this.id.hashCode() * 31, 31, this.title), 31), 31, this.done), 31, this.reportKind), 31, this.remind);
        Integer remindMinutes = this.remindMin;
        // A null remindMin adds 0 before the running value is multiplied by 31; createdAtMs is
        // folded in next, and redo's Boolean.hashCode is added last without a multiplier.
        return Boolean.hashCode(this.redo) + HashCombiner.combineLong(this.createdAtMs, (hash + (remindMinutes == null ? 0 : remindMinutes.hashCode())) * 31, 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("KidsChore(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", coins=");
        sb.append(this.coins);
        sb.append(", done=");
        sb.append(this.done);
        sb.append(", reportKind=");
        sb.append(this.reportKind);
        sb.append(", remind=");
        sb.append(this.remind);
        sb.append(", remindMin=");
        sb.append(this.remindMin);
        sb.append(", createdAtMs=");
        sb.append(this.createdAtMs);
        sb.append(", redo=");
        sb.append(this.redo);
        sb.append(")");
        return sb.toString();
    }
}
