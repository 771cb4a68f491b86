/*
 * Immutable value describing one item that is due now: an id, a trigger minute, and the headline
 * and body to show. KidsReminderScheduler builds these, sorts them and fires only the first.
 * Equality compares all four fields.
 */
package app.kids;

import kotlin.jvm.internal.Intrinsics;

import util.HashCombiner;

public final class DueReminder {
    public final String id;
    public final int minutes;
    public final String headline;
    public final String body;

    public DueReminder(int minutes, String id, String headline, String body) {
        // Only id is null-checked; headline and body are stored as given.
        Intrinsics.checkNotNullParameter(id, "id");
        this.id = id;
        this.minutes = minutes;
        this.headline = headline;
        this.body = body;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DueReminder)) {
            return false;
        }
        DueReminder other = (DueReminder) o;
        String otherId = other.id;
        if (!Intrinsics.areEqual(this.id, otherId)) {
            return false;
        }
        if (this.minutes != other.minutes) {
            return false;
        }
        if (!Intrinsics.areEqual(this.headline, other.headline)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, other.body)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id's hash times 31, folds in minutes and then headline through
        // HashCombiner with factor 31, and finally adds body's hash.
        int id = this.id.hashCode() * 31;
        int headlineHash = HashCombiner.combineString(HashCombiner.combineInt(this.minutes, id, 31), 31, this.headline);
        return this.body.hashCode() + headlineHash;
    }

    @Override
    public final String toString() {
        // The text labels the class Due and the minutes field min.
        return "Due(id=" + this.id + ", min=" + this.minutes + ", headline=" + this.headline + ", body=" + this.body + ")";
    }
}
