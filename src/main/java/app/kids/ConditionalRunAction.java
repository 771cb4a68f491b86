/*
 * Callback that hands one shop item to the view model's buy handler when enabled, and returns Unit
 * either way so it fits Function0.
 */
package app.kids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalRunAction implements Function0 {
    public final boolean enabled;
    public final KidsHomeViewModel viewModel;
    public final KidsShopItem item;

    public ConditionalRunAction(boolean enabledVal, KidsHomeViewModel viewModel, KidsShopItem itemVal) {
        this.enabled = enabledVal;
        this.viewModel = viewModel;
        this.item = itemVal;
    }

    @Override
    public final Object invoke() {
        // The flag is checked here as well, so a disabled item never reaches onBuyItem, even when
        // this is invoked directly.
        if (this.enabled) {
            this.viewModel.onBuyItem.invoke(this.item);
        }
        return Unit.INSTANCE;
    }
}
