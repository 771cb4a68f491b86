package grid;

/**
 * Where the robot stands after one step: its cell and the way it faces (0 up, 1 right, 2 down,
 * 3 left). Compared by value.
 */
public final class GridPosition {
    public final int row;
    public final int col;
    public final int dir;

    public GridPosition(int row, int col, int dir) {
        this.row = row;
        this.col = col;
        this.dir = dir;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof GridPosition)) {
            return false;
        }
        GridPosition other = (GridPosition) o;
        return row == other.row && col == other.col && dir == other.dir;
    }

    @Override
    public final int hashCode() {
        return (row * 31 + col) * 31 + dir;
    }

    @Override
    public final String toString() {
        return "GridPosition(row=" + row + ", col=" + col + ", dir=" + dir + ")";
    }
}
