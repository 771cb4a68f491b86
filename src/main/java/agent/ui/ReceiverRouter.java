/*
 * Routes broadcasts by kind, fixed at construction along with a target of the type that kind
 * expects. Kinds 0 to 4 act on the app-block screen, the kids home screen, an AppCompat delegate,
 * a motion detector and the check-in service. Any other kind drives a WorkManager constraint
 * tracker. Each branch casts target, so a kind paired with the wrong target type throws
 * ClassCastException on the first broadcast. Several branches switch on the intent's action. The
 * receiver keeps no state of its own beyond kind and target.
 */
package agent.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Logger;
import androidx.work.impl.constraints.trackers.BatteryChargingTracker;
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker;
import androidx.work.impl.constraints.trackers.ConstraintTracker;

import com.welrorix.agent.AppBlockActivity;
import com.welrorix.agent.KidsHomeActivity;
import com.welrorix.agent.service.CheckInService;

import app.kids.AppBlockRules;
import app.kids.MotionDetector;
import app.kids.MotionState;

import app.telemetry.EventLog;

import helpers.ScreenLayoutHelper;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import util.ContextUtils;

/** Broadcast receiver shared by several components; {@code kind} selects how a broadcast is handled. */
public final class ReceiverRouter extends BroadcastReceiver {
    public final int kind;
    public final Object target;

    public ReceiverRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean isBound;
        // str2 stays null when the intent is null, so a null intent reads as having no action.
        String str2 = null;
        switch (this.kind) {
            case 0:
                Activity blockActivity = (AppBlockActivity) this.target;
                // The block screen closes itself once the rules no longer call for a block;
                // otherwise it stays up.
                if (!AppBlockRules.shouldBlock(blockActivity)) {
                    blockActivity.finish();
                }
                return;
            case 1:
                KidsHomeActivity activity = (KidsHomeActivity) this.target;
                if (intent != null) {
                    str2 = intent.getAction();
                }
                // A binding change only redraws from the current state. Any other action,
                // including a null intent or action, goes on to the admin and kiosk steps.
                isBound = Intrinsics.areEqual(str2, "com.welrorix.agent.action.KIDS_BINDING_CHANGED");
                if (isBound) {
                    KidsHomeActivity this$0 = activity;
                    this$0.updateUi(this$0.currentState());
                    return;
                }
                KidsHomeActivity this$02 = activity;
                // Device admin is requested only while it is inactive.
                if (!ScreenLayoutHelper.isAdminActive(this$02)) {
                    ScreenLayoutHelper.requestAdminActive(this$02);
                }
                // Kiosk state is applied before the UI is redrawn from currentState().
                this$02.applyKioskState();
                this$02.updateUi(this$02.currentState());
                return;
            case 2:
                ((AppCompatDelegate) this.target).applyDayNight();
                return;
            case 3:
                MotionDetector motionDetector = (MotionDetector) this.target;
                if (intent != null) {
                    str2 = intent.getAction();
                }
                // Only screen-on is handled; every other action returns without touching the
                // detector.
                isBound = Intrinsics.areEqual(str2, "android.intent.action.SCREEN_ON");
                if (isBound) {
                    MotionDetector this$03 = motionDetector;
                    // While the state is MOVING the accelerometer is started with true; any other
                    // state arms the trigger sensor instead.
                    if (this$03.stateFlow.getValue() == MotionState.MOVING) {
                        this$03.startAccelerometer(true);
                        return;
                    } else {
                        this$03.armTriggerSensor();
                        return;
                    }
                }
                return;
            case 4:
                CheckInService this$04 = (CheckInService) this.target;
                // A null intent or action skips the switch and goes straight to refreshState.
                String action = intent != null ? intent.getAction() : null;
                // Location broadcasts fall through to the location handling below; the others skip it.
                checkIn:
                if (action != null) {
                    // The hash picks a candidate case and equals confirms it, so an action whose
                    // hash collides still ends at break checkIn.
                    switch (action.hashCode()) {
                        case -1184851779:
                            if (!action.equals("android.location.PROVIDERS_CHANGED")) {
                                break checkIn;
                            }
                            break;
                        case -1172645946:
                            if (!action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                                break checkIn;
                            }
                            // A connectivity change only logs an event and skips the location
                            // steps. A failure while logging, including an unset eventLog, is
                            // caught and its result dropped, so refreshState still runs.
                            try {
                                EventLog eventLog = this$04.eventLog;
                                if (eventLog == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("eventLog");
                                    throw null;
                                }
                                eventLog.append("connectivityChange", null);
                            } catch (Throwable th) {
                                ResultKt.createFailure(th);
                            }
                            break checkIn;
                        case -511271086:
                            if (!action.equals("android.location.MODE_CHANGED")) {
                                break checkIn;
                            }
                            break;
                        case 490310653:
                            if (!action.equals("android.intent.action.BATTERY_LOW")) {
                                break checkIn;
                            }
                            // Low battery is handled like a connectivity change: an event is
                            // logged, errors are swallowed and the location steps are skipped.
                            try {
                                EventLog eventLog2 = this$04.eventLog;
                                if (eventLog2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("eventLog");
                                    throw null;
                                }
                                eventLog2.append("lowBattery", null);
                            } catch (Throwable th2) {
                                ResultKt.createFailure(th2);
                            }
                            break checkIn;
                        default:
                            break checkIn;
                    }
                    // Reached only for the two location broadcasts, which leave the inner switch
                    // with a plain break.
                    if (!ScreenLayoutHelper.isAdminActive(this$04)) {
                        ScreenLayoutHelper.requestAdminActive(this$04);
                    }
                    if (ScreenLayoutHelper.isLocationEnabled(this$04) && ScreenLayoutHelper.isLocationEnabled(this$04)) {
                        // The location refresh runs only while location is enabled.
                        ContextUtils.refresh(this$04);
                    }
                }
                // refreshState runs for every action, known or not, and for a null intent.
                this$04.refreshState();
                return;
            default:
                // A null context or intent throws here, before any tracker is touched.
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                ConstraintTracker aVar = (ConstraintTracker) this.target;
                // The branch is chosen by runtime type: BatteryChargingTracker gives 0,
                // BatteryNotLowTracker gives 1, and any other tracker gives 2, which is handled as
                // the storage tracker.
                int i3 = aVar instanceof BatteryChargingTracker ? 0 : aVar instanceof BatteryNotLowTracker ? 1 : 2;
                Intrinsics.checkNotNullParameter(intent, "intent");
                switch (i3) {
                    case 0:
                        String action2 = intent.getAction();
                        if (action2 != null) {
                            Logger.get().debug(Logger.tagWithPrefix("BatteryChrgTracker"), "Received " + action2);
                            // Power disconnected and discharging set false; power connected and
                            // charging set true; any other action leaves the state unchanged.
                            switch (action2) {
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    aVar.setState(Boolean.FALSE);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    aVar.setState(Boolean.FALSE);
                                    break;
                                case "android.os.action.CHARGING":
                                    aVar.setState(Boolean.TRUE);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    aVar.setState(Boolean.TRUE);
                                    break;
                            }
                            return;
                        } else {
                            return;
                        }
                    case 1:
                        // A null action returns before anything is logged.
                        if (intent.getAction() == null) {
                            return;
                        }
                        Logger.get().debug(Logger.tagWithPrefix("BatteryNotLowTracker"), "Received " + intent.getAction());
                        String action3 = intent.getAction();
                        if (action3 != null) {
                            int hashCode = action3.hashCode();
                            // BATTERY_OKAY sets true and BATTERY_LOW sets false; any other action,
                            // including a hash match that fails equals, changes nothing.
                            if (hashCode != -1980154005) {
                                if (hashCode != 490310653 || !action3.equals("android.intent.action.BATTERY_LOW")) {
                                    return;
                                }
                                aVar.setState(Boolean.FALSE);
                                return;
                            } else if (action3.equals("android.intent.action.BATTERY_OKAY")) {
                                aVar.setState(Boolean.TRUE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                    default:
                        if (intent.getAction() == null) {
                            return;
                        }
                        Logger.get().debug(Logger.tagWithPrefix("StorageNotLowTracker"), "Received " + intent.getAction());
                        String action4 = intent.getAction();
                        if (action4 != null) {
                            int hashCode2 = action4.hashCode();
                            // DEVICE_STORAGE_LOW sets false and DEVICE_STORAGE_OK sets true; other
                            // actions are ignored.
                            if (hashCode2 != -1181163412) {
                                if (hashCode2 != -730838620 || !action4.equals("android.intent.action.DEVICE_STORAGE_OK")) {
                                    return;
                                }
                                aVar.setState(Boolean.TRUE);
                                return;
                            } else if (action4.equals("android.intent.action.DEVICE_STORAGE_LOW")) {
                                aVar.setState(Boolean.FALSE);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            return;
                        }
                }
        }
    }
}
