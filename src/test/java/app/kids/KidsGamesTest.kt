/*
 * Checks the robot game's levels and moves and the math game's generated examples. run replays a
 * program through RobotLevel.step from the level's start, and its end is compared with the battery
 * or with null. The math test parses each example's text back into two operands and an operator
 * and recomputes the answer.
 */
package app.kids

import app.kids.Direction.BACK
import app.kids.Direction.FWD
import app.kids.Direction.LEFT
import app.kids.Direction.RIGHT
import grid.GridPosition
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import util.Closeables

/** The robot and math games' rules: maps, moves and examples. */
class KidsGamesTest {
    /** Runs a program from the level's start; null as soon as a move hits a wall or the edge. */
    private fun run(level: RobotLevel, program: List<Direction>): GridPosition? {
        var at = GridPosition(level.start.row, level.start.col, level.facing)
        // step takes a position and a direction and returns the next position. The first null
        // stops the program.
        for (command in program) at = level.step(at.row, at.col, at.dir, command) ?: return null
        return at
    }

    @Test
    fun everyMapIsSolvableWithinTheProgramLimitAndGrowsWithDifficulty() {
        var lastWalls = -1
        for (difficulty in 1..5) {
            repeat(40) {
                val level = Closeables.makeLevel(difficulty)
                // The grid side is 3 + difficulty, so 4 to 8 cells.
                assertEquals(3 + difficulty, level.rows)
                assertEquals(3 + difficulty, level.cols)
                assertFalse(level.start in level.walls || level.battery in level.walls)
                val program = level.solve()
                assertNotNull(program)
                // A solution must take at least difficulty + 1 moves and fit within MAX_PROGRAM.
                assertTrue(program!!.size in difficulty + 1..Closeables.MAX_PROGRAM)
                val end = run(level, program)!!
                assertEquals(level.battery, RobotCell(end.row, end.col))
                // Each level must have more walls than one sample of the previous difficulty.
                // Starting at -1 lets any count pass at difficulty 1.
                assertTrue(level.walls.size > lastWalls)
            }
            lastWalls = Closeables.makeLevel(difficulty).walls.size
        }
    }

    @Test
    fun aProgramReachesTheBatteryOrStopsAtAWallOrTheEdge() {
        // . . B
        // . # .
        // R . .   the robot starts bottom left, facing up
        val level = RobotLevel(3, 3, setOf(RobotCell(1, 1)), RobotCell(2, 0), 0, RobotCell(0, 2))
        // FWD twice from (2,0) reaches (0,0). RIGHT turns to direction 1, and FWD twice reaches
        // the battery at (0,2).
        assertEquals(GridPosition(0, 2, 1), run(level, listOf(FWD, FWD, RIGHT, FWD, FWD)))
        // RIGHT and FWD reach (2,1). Two LEFTs turn to 3, and BACK moves opposite to the facing
        // without turning, ending at (2,2).
        assertEquals(GridPosition(2, 2, 3), run(level, listOf(RIGHT, FWD, LEFT, LEFT, BACK)))
        // The second FWD after RIGHT runs from (1,0) into the wall at (1,1).
        assertNull(run(level, listOf(FWD, RIGHT, FWD)))
        // The third FWD leaves the top edge.
        assertNull(run(level, listOf(FWD, FWD, FWD)))
        // BACK from the bottom row leaves the grid.
        assertNull(run(level, listOf(BACK)))
        // solve finds a program as long as the five-move one above.
        assertEquals(listOf(FWD, FWD, RIGHT, FWD, FWD).size, level.solve()!!.size)
        // Walls at (0,1) and (1,2) close both neighbours of the battery at (0,2), so no program
        // reaches it.
        assertNull(RobotLevel(3, 3, setOf(RobotCell(0, 1), RobotCell(1, 2)), RobotCell(2, 0), 0, RobotCell(0, 2)).solve())
    }

    @Test
    fun mathExamplesFitTheirDifficultyAndTypedAnswersAreChecked() {
        // A fixed seed makes the 1,500 examples the same on every run.
        val random = Random(7)
        val seen = (1..5).associateWith { d -> List(300) { MathQuestion.make(d, random) } }
        for ((d, questions) in seen) {
            for (q in questions) {
                // The text is operand, operator, operand separated by single spaces. Minus and
                // times are the Unicode signs, not ASCII.
                val (a, op, b) = q.text.split(" ")
                val expected = when (op) {
                    "+" -> a.toInt() + b.toInt()
                    "−" -> a.toInt() - b.toInt()
                    "×" -> a.toInt() * b.toInt()
                    else -> a.toInt() / b.toInt().also { assertEquals(0, a.toInt() % it) }
                }
                assertEquals(q.text, expected, q.answer)
                // Answers are never negative. The first operand is at most 10 at difficulty 1, 20
                // at difficulty 2 and 100 above that.
                assertTrue(q.text, q.answer >= 0 && a.toInt() <= if (d == 1) 10 else if (d == 2) 20 else 100)
            }
            val ops = questions.map { it.text.split(" ")[1] }.toSet()
            // Difficulty 1 uses only +, 2 and 3 add −, 4 adds ×, and 5 uses all four. Every
            // expected operator must show up among the 300 samples.
            assertEquals(listOf("+", "−", "×", "÷").take(if (d == 1) 1 else if (d <= 3) 2 else d - 1).toSet(), ops)
        }
        val q = MathQuestion("7 + 5", 12)
        // check trims spaces and rejects wrong numbers, words and empty input.
        assertTrue(q.check(" 12 "))
        assertFalse(q.check("13"))
        assertFalse(q.check("двенадцать"))
        assertFalse(q.check(""))
    }
}
