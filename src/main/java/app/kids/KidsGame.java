/*
 * Immutable description of one mini game, compared by value: a key, an enabled flag, difficulty,
 * coins per win, a text passage and its quiz questions.
 */
package app.kids;

import java.util.List;

/** Мини-игра детского режима. */
public final class KidsGame {
    /**
     * key, passage and questions are dereferenced directly in equals and hashCode, so they must be
     * non-null.
     */
    public final String key;
    public final boolean enabled;
    public final int difficulty;
    public final int coinsPerWin;
    public final String passage;
    public final List<KidsQuizQuestion> questions;

    public KidsGame(String key, boolean enabled, int difficulty, int coinsPerWin, String passage, List questions) {
        this.key = key;
        this.enabled = enabled;
        this.difficulty = difficulty;
        this.coinsPerWin = coinsPerWin;
        this.passage = passage;
        // The list is kept as passed, so later changes to it show up in equals and hashCode.
        this.questions = questions;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KidsGame)) {
            return false;
        }
        KidsGame other = (KidsGame) o;
        if (!this.key.equals(other.key)) {
            return false;
        }
        if (this.enabled != other.enabled) {
            return false;
        }
        if (this.difficulty != other.difficulty) {
            return false;
        }
        if (this.coinsPerWin != other.coinsPerWin) {
            return false;
        }
        if (!this.passage.equals(other.passage)) {
            return false;
        }
        // List equality goes element by element in order, so the same questions in a different
        // order make two games unequal.
        return this.questions.equals(other.questions);
    }

    @Override
    public final int hashCode() {
        int result = this.key.hashCode();
        result = result * 31 + Boolean.hashCode(this.enabled);
        result = result * 31 + Integer.hashCode(this.difficulty);
        result = result * 31 + Integer.hashCode(this.coinsPerWin);
        result = result * 31 + this.passage.hashCode();
        // Each field is multiplied by a different power of 31, so swapping values between fields
        // changes the hash: difficulty 1 with coinsPerWin 2 differs from difficulty 2 with
        // coinsPerWin 1.
        return result * 31 + this.questions.hashCode();
    }

    @Override
    public final String toString() {
        return "KidsGame(key=" + this.key + ", enabled=" + this.enabled + ", difficulty=" + this.difficulty
                + ", coinsPerWin=" + this.coinsPerWin + ", passage=" + this.passage + ", questions=" + this.questions + ")";
    }
}
