package app.kids;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class OvalOutlineProvider extends ViewOutlineProvider {
    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        I2.p_2.e(view, "view");
        I2.p_2.e(outline, "outline");
        // Reads the view's current size on each call, so the oval follows layout changes.
        outline.setOval(0, 0, view.getWidth(), view.getHeight());
    }
}
