package model;

/** An entry sorted by its key alone (SortComparator's last kind). */
public final class SortEntry {
    public final String key;

    public SortEntry(String key) {
        this.key = key;
    }
}
