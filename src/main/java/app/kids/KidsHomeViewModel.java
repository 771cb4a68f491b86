/*
 * Holds the callbacks the home screen's controls invoke and has no logic of its own. Every field
 * is final, so swapping any handler means building a new instance.
 */
package app.kids;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the home screen's controls call: the screen hands one bundle to its adapters
 * (SubmitGameAction, ConditionalRunAction, KidsScreenAction, KidsMenuClickListener,
 * KidsLongClickListener), each of which forwards its own event here.
 */
public final class KidsHomeViewModel {
    /**
     * Each Function1 callback receives its event's single argument.
     */
    public final Function1 onGameSelect;
    public final Function1 onGameOpen;
    public final Function1 onGameStart;
    public final Function1 onBuyItem;
    public final Function1 onVideoLongClick;
    /**
     * Each Function0 callback takes no argument.
     */
    public final Function0 onMenuClick;
    public final Function0 onRefresh;
    public final Function0 onSettings;
    public final Function0 onHelp;
    public final Function1 onNavigate;
    public final Function1 onPanelVisibility;

    /**
     * Stores each callback as given. Nothing here checks for null.
     */
    public KidsHomeViewModel(Function1 onGameSelect, Function1 onGameOpen, Function1 onGameStart, Function1 onBuyItem, Function1 onVideoLongClick, Function0 onMenuClick, Function0 onRefresh, Function0 onSettings, Function0 onHelp, Function1 onNavigate, Function1 onPanelVisibility) {
        this.onGameSelect = onGameSelect;
        this.onGameOpen = onGameOpen;
        this.onGameStart = onGameStart;
        this.onBuyItem = onBuyItem;
        this.onVideoLongClick = onVideoLongClick;
        this.onMenuClick = onMenuClick;
        this.onRefresh = onRefresh;
        this.onSettings = onSettings;
        this.onHelp = onHelp;
        this.onNavigate = onNavigate;
        this.onPanelVisibility = onPanelVisibility;
    }
}
