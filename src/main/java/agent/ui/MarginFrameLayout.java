/*
 * Fills its parent (-1 is MATCH_PARENT) and holds one child sized i3 by i4, placed with gravity i
 * and margin i2 on every side.
 */
package agent.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welrorix.agent.KioskLauncherActivity;

public final class MarginFrameLayout extends FrameLayout {

  public MarginFrameLayout(KioskLauncherActivity kioskLauncherActivity, View view, int i, int i2, int i3, int i4) {
    super(kioskLauncherActivity);
    setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    LayoutParams layoutParams = new LayoutParams(i3, i4, i);
    layoutParams.setMargins(i2, i2, i2, i2);
    addView(view, layoutParams);
  }
}
