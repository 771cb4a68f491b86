package util;

import app.kids.RobotCell;
import app.kids.RobotLevel;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/** Makes the robot game's maps. */
public final class Closeables {
    /** A program holds at most this many commands, so every map must be solvable within it. */
    public static final int MAX_PROGRAM = 40;

    private static final Random RANDOM = new Random();

    private Closeables() {
    }

    /**
     * A random map for difficulty 1..5: a square board of 3 + difficulty cells a side, more walls as
     * the difficulty grows, and a battery that takes at least difficulty + 1 commands to reach and
     * never more than MAX_PROGRAM.
     */
    public static RobotLevel makeLevel(int difficulty) {
        int size = 3 + difficulty;
        int wallCount = size * size * (difficulty + 1) / 20;
        while (true) {
            RobotCell start = new RobotCell(RANDOM.nextInt(size), RANDOM.nextInt(size));
            RobotCell battery = new RobotCell(RANDOM.nextInt(size), RANDOM.nextInt(size));
            if (battery.equals(start)) {
                continue;
            }
            Set<RobotCell> walls = new HashSet<>();
            while (walls.size() < wallCount) {
                RobotCell wall = new RobotCell(RANDOM.nextInt(size), RANDOM.nextInt(size));
                if (!wall.equals(start) && !wall.equals(battery)) {
                    walls.add(wall);
                }
            }
            RobotLevel level = new RobotLevel(size, size, walls, start, RANDOM.nextInt(4), battery);
            List<?> program = level.solve();
            if (program != null && program.size() > difficulty && program.size() <= MAX_PROGRAM) {
                return level;
            }
        }
    }
}
