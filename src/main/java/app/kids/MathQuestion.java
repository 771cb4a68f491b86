package app.kids;

import java.util.Random;

/**
 * One example of the math game. Difficulty 1 adds within 10, 2 adds and subtracts within 20, 3
 * within 100, 4 adds the multiplication table and 5 exact division as well. Answers are never
 * negative.
 */
public final class MathQuestion {
    /** The example as shown, such as "7 + 5". */
    public final String text;
    public final int answer;

    public MathQuestion(String text, int answer) {
        this.text = text;
        this.answer = answer;
    }

    public static MathQuestion make(int difficulty, Random random) {
        int ops = difficulty <= 1 ? 1 : (difficulty <= 3 ? 2 : (difficulty == 4 ? 3 : 4));
        int limit = difficulty <= 1 ? 10 : (difficulty == 2 ? 20 : 100);
        switch (random.nextInt(ops)) {
            case 0: {
                int a = random.nextInt(limit + 1);
                int b = random.nextInt(limit - a + 1);
                return new MathQuestion(a + " + " + b, a + b);
            }
            case 1: {
                int a = random.nextInt(limit + 1);
                int b = random.nextInt(a + 1);
                return new MathQuestion(a + " − " + b, a - b);
            }
            case 2: {
                int a = 2 + random.nextInt(8);
                int b = 2 + random.nextInt(8);
                return new MathQuestion(a + " × " + b, a * b);
            }
            default: {
                int b = 2 + random.nextInt(8);
                int q = 2 + random.nextInt(9);
                return new MathQuestion(b * q + " ÷ " + b, q);
            }
        }
    }

    /** Whether the typed answer is this example's answer; spaces around it are ignored. */
    public final boolean check(String typed) {
        try {
            return Integer.parseInt(typed.trim()) == answer;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
