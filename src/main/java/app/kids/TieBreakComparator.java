/*
 * Orders cell samples with the wrapped comparator first and breaks ties by stronger signal: with
 * equal keys, rssi -70 sorts before -90.
 */
package app.kids;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TieBreakComparator implements Comparator {
    public final SortComparator comparator;

    public TieBreakComparator(SortComparator sortComparator) {
        this.comparator = sortComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int result = this.comparator.compare(obj, obj2);
        // Ties are ordered by descending rssi
        return result == 0 ? ComparisonsKt.compareValues(Integer.valueOf(((CellSample) obj2).rssi), Integer.valueOf(((CellSample) obj).rssi)) : result;
    }
}
