package app.kids;

import kotlin.jvm.functions.Function1;

/** The desk's app and SOS rows call these: a package to launch, a help request to confirm. */
public final class DeviceSyncer {
    public final Function1 onAppClick;
    public final Function1 onHelpClick;

    public DeviceSyncer(Function1 onAppClick, Function1 onHelpClick) {
        this.onAppClick = onAppClick;
        this.onHelpClick = onHelpClick;
    }
}
