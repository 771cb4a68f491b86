/*
 * Immutable shop entry with an id, a title, a coin amount and an image flag, compared and hashed
 * by all four fields.
 */
package app.kids;

import java.util.Objects;

/** Товар магазина. */
public final class KidsShopItem {
    public final String id;
    public final String title;
    public final int coins;
    public final boolean hasImage;

    public KidsShopItem(String id, String title, int coins, boolean hasImage) {
        this.id = id;
        this.title = title;
        this.coins = coins;
        this.hasImage = hasImage;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KidsShopItem)) {
            return false;
        }
        KidsShopItem other = (KidsShopItem) o;
        // Objects.equals tolerates null ids and titles when comparing.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        if (!Objects.equals(this.title, other.title)) {
            return false;
        }
        if (this.coins != other.coins) {
            return false;
        }
        return this.hasImage == other.hasImage;
    }

    @Override
    public final int hashCode() {
        // id and title are hashed directly, so they must be non-null here; the hash folds in id,
        // title, coins and hasImage in that order with the multiplier 31.
        int result = this.id.hashCode();
        result = result * 31 + this.title.hashCode();
        result = result * 31 + Integer.hashCode(this.coins);
        return result * 31 + Boolean.hashCode(this.hasImage);
    }

    @Override
    public final String toString() {
        return "KidsShopItem(id=" + this.id + ", title=" + this.title + ", coins=" + this.coins + ", hasImage=" + this.hasImage + ")";
    }
}
