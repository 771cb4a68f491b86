/*
 * Immutable value holding a coin balance, a coin count and a correctness flag, with equality,
 * hashing and toString over all three fields.
 */
package app.kids;

import util.HashCombiner;

public final class QuizAnswerResult {
    public final int coinBalance;
    public final int coins;
    public final boolean correct;

    public QuizAnswerResult(int coinBalance, int coins, boolean correct) {
        this.coinBalance = coinBalance;
        this.coins = coins;
        this.correct = correct;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof QuizAnswerResult)) {
            return false;
        }
        QuizAnswerResult other = (QuizAnswerResult) o;
        int balance = other.coinBalance;
        if (this.coinBalance != balance) {
            return false;
        }
        if (this.coins != other.coins) {
            return false;
        }
        if (this.correct != other.correct) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from coinBalance times 31, folds in coins through HashCombiner with
        // factor 31, then adds the flag's hash.
        int balance = Integer.hashCode(this.coinBalance) * 31;
        int coinPart = HashCombiner.combineInt(this.coins, balance, 31);
        return Boolean.hashCode(this.correct) + coinPart;
    }

    @Override
    public final String toString() {
        return "QuizAnswerResult(coinBalance=" + this.coinBalance + ", coins=" + this.coins + ", correct=" + this.correct + ")";
    }
}
