package app.kids;

/**
 * The robot's commands. FWD and BACK move one cell ahead or behind without turning; LEFT and RIGHT
 * turn on the spot. Facing is 0 up, 1 right, 2 down, 3 left.
 */
public enum Direction {
    FWD("↑", "Вперёд"),
    BACK("↓", "Назад"),
    LEFT("↶", "Налево"),
    RIGHT("↷", "Направо");

    /** Shown alone as a chip in the program row. */
    public final String symbol;
    public final String label;

    Direction(String symbol, String label) {
        this.symbol = symbol;
        this.label = label;
    }

    /** The way the robot moves for this command while facing {@code facing}, or -1 for a turn. */
    public final int moveFacing(int facing) {
        switch (this) {
            case FWD:
                return facing;
            case BACK:
                return (facing + 2) % 4;
            default:
                return -1;
        }
    }

    /** The facing after this command: a quarter turn for LEFT and RIGHT, unchanged otherwise. */
    public final int turned(int facing) {
        switch (this) {
            case LEFT:
                return (facing + 3) % 4;
            case RIGHT:
                return (facing + 1) % 4;
            default:
                return facing;
        }
    }
}
