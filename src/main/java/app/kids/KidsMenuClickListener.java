/*
 * Click listener for the kids home menu that picks one of the view model's callbacks by kind.
 */
package app.kids;

import android.view.View;

public final class KidsMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final KidsHomeViewModel viewModel;

    public KidsMenuClickListener(KidsHomeViewModel kidsHomeViewModel, int index) {
        this.kind = index;
        this.viewModel = kidsHomeViewModel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Kind 0 calls onMenuClick, kinds 1 to 3 navigate to the routes schedule, chores and
            // shop, and any other value hides the panel that KidsScreenAction's default branch
            // shows.
            case 0:
                this.viewModel.onMenuClick.invoke();
                return;
            case 1:
                this.viewModel.onNavigate.invoke("schedule");
                return;
            case 2:
                this.viewModel.onNavigate.invoke("chores");
                return;
            case 3:
                this.viewModel.onNavigate.invoke("shop");
                return;
            default:
                this.viewModel.onPanelVisibility.invoke(Boolean.FALSE);
                return;
        }
    }
}
