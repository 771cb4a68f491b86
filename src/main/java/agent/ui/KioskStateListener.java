package agent.ui;

import com.welrorix.agent.KioskLauncherActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.FlowCollector;
import welrorix.agent.KioskState;

/**
 * Hands each collected kiosk state to the launcher activity.
 */
public final class KioskStateListener implements FlowCollector {
    public final KioskLauncherActivity activity;

    public KioskStateListener(KioskLauncherActivity kioskLauncherActivity) {
        this.activity = kioskLauncherActivity;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws if anything but a KioskState is collected.
        KioskState state = (KioskState) obj;
        activity.applyState(state);
        return Unit.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another KioskStateListener whose activity compares equal once wrapped in
        // a listener.
        return (obj instanceof FlowCollector) && (obj instanceof KioskStateListener) && Intrinsics.areEqual(this.activity, ((KioskStateListener) obj).activity);
    }

    @Override
    public final int hashCode() {
        // Combines the activity, the owner class and fixed reference constants.
        KioskLauncherActivity activity = this.activity;
        // A null activity counts as 0.
        int i = (activity != null ? activity.hashCode() : 0) * 31;
        return (((((KioskLauncherActivity.class.hashCode() + i) * 31 + 78333379) * 31 + 1938411612) * 31 + 1237) * 31
                + 2) * 31 + 2;
    }
}
