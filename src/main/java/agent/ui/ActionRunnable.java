/*
 * A no-argument callback bound to a KidsHomeActivity; each invoke runs one action chosen by the
 * constructor's kind and always returns Unit. Kind 0 stores a skip flag in the "kidscontrol"
 * preferences and redraws the UI. Kind 1 opens the PIN dialog. Kind 2 opens a settings screen when
 * location is off. Any other kind clears the cached permission state and checks permissions again.
 */
package agent.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsPrefs;
import kotlin.Result;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import helpers.ScreenLayoutHelper;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class ActionRunnable implements Function0 {
    public final int kind;
    public final KidsHomeActivity activity;

    public ActionRunnable(KidsHomeActivity home, int i) {
        this.kind = i;
        this.activity = home;
    }

    @Override
    public final Object invoke() {
        Object outcome;
        Unit unit = Unit.INSTANCE;
        KidsHomeActivity home = this.activity;
        switch (this.kind) {
            case 0:
                  int i = KidsHomeActivity.DEFAULT_MODE;
                  Set keys = KidsPrefs.KEYS;
                  Intrinsics.checkNotNullParameter(home, "context");
                home.getApplicationContext().getSharedPreferences("kidscontrol", 0).edit().putBoolean("desk_skip_access", true).apply();
                // The render key is cleared before updateUi, so the redraw starts from the state
                // as it is once the flag has been written.
                home.lastRenderKey = null;
                home.updateUi(home.currentState());
                break;
            case 1:
                  int i2 = KidsHomeActivity.DEFAULT_MODE;
                // Kind 13 picks what the callback does once the PIN dialog finishes.
                home.showPinDialog(new KidsHomeCallback(home, 13));
                break;
            case 2:
                  int i3 = KidsHomeActivity.DEFAULT_MODE;
                  Intrinsics.checkNotNullParameter(home, "context");
                  ScreenLayoutHelper.prepareLocation(home);
                  // Nothing opens when location is already on; the case only prepares location and
                  // breaks.
                  if (!ScreenLayoutHelper.isLocationEnabled(home)) {
                      // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. The system location settings
                      // screen is tried first.
                      ArrayList intents = CollectionsKt.arrayListOf(new Intent[]{new Intent("android.settings.LOCATION_SOURCE_SETTINGS").addFlags(268435456)});
                      // From API 28 the app's own details screen is added as a second choice.
                      if (Build.VERSION.SDK_INT >= 28) {
                          Intent details = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                          details.setData(Uri.fromParts("package", home.getPackageName(), null));
                          details.addFlags(268435456);
                          intents.add(details);
                      }
                      // try each settings screen until one opens
                      Iterator it = intents.iterator();
                      // The loop ends at the first startActivity that does not throw, or when the
                      // list runs out. For example, if the location screen throws, the details
                      // screen is tried next. If both throw, the failures are dropped and nothing
                      // is shown.
                      do {
                          if (!it.hasNext()) {
                              break;
                          } else {
                              Intent intent = (Intent) it.next();
                              try {
                                  home.startActivity(intent);
                                  outcome = Unit.INSTANCE;
                              } catch (Throwable th) {
                                  outcome = ResultKt.createFailure(th);
                              }
                          }
                      } while (outcome instanceof Result.Failure);
                  }
                  break;
            default:
                // The flag is raised and the stored grants are dropped before checkPermissions, so
                // that check starts from no known permissions.
                home.refreshPending = true;
                home.grantedPermissions = null;
                home.checkPermissions();
                break;
        }
        return unit;
    }
}
