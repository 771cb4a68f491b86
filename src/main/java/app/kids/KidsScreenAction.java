/*
 * Callbacks for the kids home screen that forward to the view model's refresh, settings, help or
 * panel handler, picked by kind.
 */
package app.kids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KidsScreenAction implements Function0 {
    public final int kind;
    public final KidsHomeViewModel viewModel;

    public KidsScreenAction(KidsHomeViewModel kidsHomeViewModel, int index) {
        this.kind = index;
        this.viewModel = kidsHomeViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onRefresh.invoke();
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onSettings.invoke();
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onHelp.invoke();
                return Unit.INSTANCE;
            default:
                // Any kind above 2 shows the panel; KidsMenuClickListener's default branch hides
                // it again with FALSE.
                this.viewModel.onPanelVisibility.invoke(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
