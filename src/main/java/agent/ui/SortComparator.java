/*
 * Comparator whose ordering is picked by kind at construction. Kind 0 orders kotlin Pairs by their
 * String second value, ignoring case. Kind 1 orders strings by a character scan from index 4. Kind
 * 2 orders AppInfo by label, ignoring case. Any other kind orders SortEntry by key. Each branch
 * casts both arguments, so sorting elements of another type throws ClassCastException.
 */
package agent.ui;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import welrorix.agent.AppInfo;

import model.SortEntry;

/**
 * Comparator shared by several lists; {@code kind} selects the ordering.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (this.kind) {
            case 0:
                // Case-insensitive order of the pairs' second values.
                Object second = ((kotlin.Pair) o).getSecond();
                // A null second value throws here rather than sorting first.
                Intrinsics.checkNotNullExpressionValue(second, "<get-second>(...)");
                // Lowercasing with Locale.ROOT keeps the order the same whatever the device
                // language.
                String lowerSecond = ((String) second).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerSecond, "toLowerCase(...)");
                Object second2 = ((kotlin.Pair) o2).getSecond();
                Intrinsics.checkNotNullExpressionValue(second2, "<get-second>(...)");
                String lowerSecond2 = ((String) second2).toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerSecond2, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerSecond, lowerSecond2);
            case 1:
                // Compares characters from index 4 on, then the shorter string first.
                String str = (String) o;
                String str2 = (String) o2;
                Intrinsics.checkNotNullParameter(str, "a");
                Intrinsics.checkNotNullParameter(str2, "b");
                int min = Math.min(str.length(), str2.length());
                // Characters before index 4 never count, so abcdX and zzzzX compare equal. For
                // abcdXY against abcdXZ, index 4 matches and index 5 gives Y before Z, so the
                // result is -1.
                for (int i = 4; i < min; i++) {
                    char charAt = str.charAt(i);
                    char charAt2 = str2.charAt(i);
                    if (charAt != charAt2) {
                        return Intrinsics.compare(charAt, charAt2) < 0 ? -1 : 1;
                    }
                }
                int length = str.length();
                int length2 = str2.length();
                // When every scanned character matches, the shorter string comes first: abcdX
                // sorts before abcdXY, and strings of length 4 or less are told apart only by
                // length.
                return length == length2 ? 0 : length < length2 ? -1 : 1;
            case 2:
                AppInfo appInfo = (AppInfo) o;
                // Labels are lowercased with Locale.ROOT, as in kind 0, so Apple and apple compare
                // equal.
                String lowerCase = appInfo.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                AppInfo appInfo2 = (AppInfo) o2;
                String lowerCase2 = appInfo2.label.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase, lowerCase2);
            default:
                // compareValues puts a null key before any non-null key.
                return ComparisonsKt.compareValues(((SortEntry) o).key, ((SortEntry) o2).key);
        }
    }
}
