package app.ui.compat;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * onNestedScroll takes a NestedScrollView target, while the other callbacks take a plain View.
 */
public interface NestedScrollCallbacks {
    boolean onStartNestedScroll(View child, View target, int axes, int type);
    void onNestedScrollAccepted(View child, View target, int axes, int type);
    void onStopNestedScroll(View target, int type);
    void onNestedScroll(NestedScrollView target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
    void onNestedPreScroll(int dx, int dy, int type, int[] consumed);
}
