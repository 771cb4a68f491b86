/*
 * Callback bound to one game that forwards it to the view model's select, open or start handler,
 * picked by kind.
 */
package app.kids;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SubmitGameAction implements Function0 {
    public final int kind;
    public final KidsHomeViewModel viewModel;
    public final KidsGame game;

    public SubmitGameAction(KidsHomeViewModel kidsHomeViewModel, KidsGame gameVal, int index) {
        this.kind = index;
        this.viewModel = kidsHomeViewModel;
        this.game = gameVal;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onGameSelect.invoke(this.game);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onGameOpen.invoke(this.game);
                return Unit.INSTANCE;
            // Every kind other than 0 and 1 starts the game, so kind 2 and any larger value behave
            // the same.
            default:
                this.viewModel.onGameStart.invoke(this.game);
                return Unit.INSTANCE;
        }
    }
}
