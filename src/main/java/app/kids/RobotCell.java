package app.kids;

/** One cell of the robot's board. Compared by value, so a new RobotCell finds a wall in a set. */
public final class RobotCell {
    public final int row;
    public final int col;

    public RobotCell(int row, int col) {
        this.row = row;
        this.col = col;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof RobotCell)) {
            return false;
        }
        RobotCell other = (RobotCell) o;
        return row == other.row && col == other.col;
    }

    @Override
    public final int hashCode() {
        return row * 31 + col;
    }

    @Override
    public final String toString() {
        return "RobotCell(row=" + row + ", col=" + col + ")";
    }
}
