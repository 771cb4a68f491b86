/*
 * Value object for a game reward that holds the coin balance and a second coin count, with
 * field-by-field equality.
 */
package app.kids;

/** Итог начисления награды за игру. */
public final class GameRewardResult {
    /** Баланс монет. */
    public final int coinBalance;
    /**
     * Second coin count, compared and hashed after coinBalance.
     */
    public final int coins;

    public GameRewardResult(int coinBalance, int coins) {
        this.coinBalance = coinBalance;
        this.coins = coins;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GameRewardResult)) {
            return false;
        }
        GameRewardResult other = (GameRewardResult) o;
        if (this.coinBalance != other.coinBalance) {
            return false;
        }
        return this.coins == other.coins;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so balance 10 and coins 5 hash to 10 * 31 + 5
        // = 315.
        return Integer.hashCode(this.coinBalance) * 31 + Integer.hashCode(this.coins);
    }

    @Override
    public final String toString() {
        return "GameRewardResult(coinBalance=" + this.coinBalance + ", coins=" + this.coins + ")";
    }
}
