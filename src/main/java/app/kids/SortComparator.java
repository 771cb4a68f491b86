/*
 * A single Comparator whose kind, fixed at construction, chooses the element type and the sort
 * order. An object of the wrong type for the kind throws ClassCastException.
 */
package app.kids;

import android.util.Size;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                // Sizes closest in area to 1228800 pixels come first: 1280×720 differs by 307200
                // and sorts before 1600×1200, which differs by 691200.
                return ComparisonsKt.compareValues(Integer.valueOf(Math.abs((size.getWidth() * size.getHeight()) - 1228800)), Integer.valueOf(Math.abs((size2.getWidth() * size2.getHeight()) - 1228800)));
            case 1:
                return ComparisonsKt.compareValues(Integer.valueOf(((KidsLesson) obj).startMin), Integer.valueOf(((KidsLesson) obj2).startMin));
            case 2:
                KidsLesson kidsLesson = (KidsLesson) obj;
                return ComparisonsKt.compareValues(Integer.valueOf(KidsHomeViews.minutesUntil(kidsLesson)), Integer.valueOf(KidsHomeViews.minutesUntil((KidsLesson) obj2)));
            case 3:
                // The arguments are swapped, so the CellSample with the highest serving value
                // comes first.
                return ComparisonsKt.compareValues(Integer.valueOf(((CellSample) obj2).serving), Integer.valueOf(((CellSample) obj).serving));
            case 4:
                // Also swapped, so the WifiSample with the strongest signal comes first.
                return ComparisonsKt.compareValues(Integer.valueOf(((WifiSample) obj2).signal), Integer.valueOf(((WifiSample) obj).signal));
            default:
                // Any kind other than 0 to 4 sorts DueReminder by minutes, ascending.
                return ComparisonsKt.compareValues(Integer.valueOf(((DueReminder) obj).minutes), Integer.valueOf(((DueReminder) obj2).minutes));
        }
    }
}
