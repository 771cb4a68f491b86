/*
 * Long-press listener that passes one video item to the view model's video long-click handler.
 */
package app.kids;

import android.view.View;

public final class KidsLongClickListener implements View.OnLongClickListener {
    public final KidsHomeViewModel viewModel;
    public final KidsVideoItem item;

    public KidsLongClickListener(KidsHomeViewModel kidsHomeViewModel, KidsVideoItem kidsVideoItem) {
        this.viewModel = kidsHomeViewModel;
        this.item = kidsVideoItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.viewModel.onVideoLongClick.invoke(this.item);
        // Returning true marks the long press as consumed, so the view does not also fire a normal
        // click.
        return true;
    }
}
