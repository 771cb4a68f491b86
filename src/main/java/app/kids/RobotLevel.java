package app.kids;

import grid.GridPosition;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * One map of the robot game: a rows x cols board with walls, the robot's start cell and facing
 * (0 up, 1 right, 2 down, 3 left), and the battery it has to reach.
 */
public final class RobotLevel {
    public final int rows;
    public final int cols;
    public final Set<RobotCell> walls;
    public final RobotCell start;
    public final int facing;
    public final RobotCell battery;

    public RobotLevel(int rows, int cols, Set<RobotCell> walls, RobotCell start, int facing, RobotCell battery) {
        this.rows = rows;
        this.cols = cols;
        this.walls = walls;
        this.start = start;
        this.facing = facing;
        this.battery = battery;
    }

    /**
     * Where one command takes the robot from (row, col) facing {@code facing}; null when a move
     * runs into a wall or off the board.
     */
    public final GridPosition step(int row, int col, int facing, Direction command) {
        int move = command.moveFacing(facing);
        if (move < 0) {
            return new GridPosition(row, col, command.turned(facing));
        }
        int r = row + (move == 0 ? -1 : (move == 2 ? 1 : 0));
        int c = col + (move == 1 ? 1 : (move == 3 ? -1 : 0));
        if (r < 0 || r >= rows || c < 0 || c >= cols || walls.contains(new RobotCell(r, c))) {
            return null;
        }
        return new GridPosition(r, c, facing);
    }

    /** A shortest program that brings the robot from its start to the battery, or null if none does. */
    public final List<Direction> solve() {
        // Breadth-first over (row, col, facing); from[] keeps the state each one was reached from.
        int states = rows * cols * 4;
        int[] from = new int[states];
        Direction[] by = new Direction[states];
        Arrays.fill(from, -2);
        int first = (start.row * cols + start.col) * 4 + facing;
        from[first] = -1;
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        queue.add(first);
        while (!queue.isEmpty()) {
            int state = queue.poll();
            int cell = state / 4;
            if (cell == battery.row * cols + battery.col) {
                List<Direction> program = new ArrayList<>();
                for (int s = state; from[s] >= 0; s = from[s]) {
                    program.add(by[s]);
                }
                Collections.reverse(program);
                return program;
            }
            for (Direction command : Direction.values()) {
                GridPosition next = step(cell / cols, cell % cols, state % 4, command);
                if (next == null) {
                    continue;
                }
                int n = (next.row * cols + next.col) * 4 + next.dir;
                if (from[n] == -2) {
                    from[n] = state;
                    by[n] = command;
                    queue.add(n);
                }
            }
        }
        return null;
    }
}
