/*
 * Receives activity results and window-inset callbacks for the kids home screen, with mode
 * choosing the branch. Modes 0 and 1 finish a chore that was parked in the activity's state field
 * before the camera or recorder was launched. The field is read and cleared. On success the saved
 * file path goes to startFlow; otherwise a short toast appears and the screen is redrawn. Any
 * other result mode handles a permission request. For insets, mode 3 pads a top bar below the
 * status bar and every other mode pads an area above the system bars.
 */
package agent.ui;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.KidsChore;
import app.kids.KidsViews;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.graphics.Insets;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared callback for {@link KidsHomeActivity}; {@code mode} selects which behaviour runs.
 */
public final class HomeCallbacks implements ActivityResultCallback, OnApplyWindowInsetsListener {
    public final KidsHomeActivity activity;
    public final int mode;

    public HomeCallbacks(KidsHomeActivity kidsHomeActivity, int i) {
        this.mode = i;
        this.activity = kidsHomeActivity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        KidsHomeActivity kidsHomeActivity = this.activity;
        switch (this.mode) {
            // Type 1 is the status bars. The view gets 10 dp plus the status-bar height as top
            // padding and nothing on the other sides. The insets are returned unconsumed, so child
            // views still receive them.
            case 3: {
                Intrinsics.checkNotNullParameter(view, "v");
                int top = windowInsets.getInsets(1).top;
                HashMap cache = KidsViews.iconCache;
                view.setPadding(0, KidsViews.dpToPx(kidsHomeActivity, 10) + top, 0, 0);
                return windowInsets;
            }
            default: {
                Intrinsics.checkNotNullParameter(view, "v");
                // Type 7 combines status bars, navigation bars and caption bar. Only its bottom
                // edge is used below, so content clears the bottom system bar.
                Insets insets = windowInsets.getInsets(7);
                Intrinsics.checkNotNullExpressionValue(insets, "getInsets(...)");
                HashMap cache = KidsViews.iconCache;
                // Horizontal padding is 4 dp on each side and the top is 8 dp. The bottom is 8 dp
                // added on top of the system-bar inset.
                view.setPadding(KidsViews.dpToPx(kidsHomeActivity, 4), KidsViews.dpToPx(kidsHomeActivity, 8), KidsViews.dpToPx(kidsHomeActivity, 4), insets.bottom + KidsViews.dpToPx(kidsHomeActivity, 8));
                return windowInsets;
            }
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.mode) {
            case 0: {
                // Photo capture finished
                ActivityResult activityResult = (ActivityResult) result;
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activityResult, "result");
                KidsHomeActivity kidsHomeActivity = this.activity;
                // The pending chore is taken and cleared before the result is examined, so a later
                // result cannot act on the same chore again. If no chore was pending, the result
                // is dropped without a toast or redraw.
                KidsChore kidsChore = kidsHomeActivity.state;
                kidsHomeActivity.state = null;
                if (kidsChore != null) {
                    // -1 is Activity.RESULT_OK. A cancel or any other code falls through to the
                    // toast and redraw below.
                    if (activityResult.getResultCode() == -1) {
                        Intent intent = activityResult.getData();
                        String path = intent != null ? intent.getStringExtra("path") : null;
                        // A missing or whitespace-only path counts as a failed save and is not
                        // passed on.
                        if (path == null || StringsKt.isBlank(path)) {
                            Toast.makeText(kidsHomeActivity, "Не удалось сохранить фото", 0).show();
                            kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                            return;
                        } else {
                            // The photo path goes in the third slot. 10 = 2 + 8 flags the note and
                            // recording arguments as left at their defaults.
                            KidsHomeActivity.startFlow$default(kidsHomeActivity, kidsChore, null, path, null, 10);
                            return;
                        }
                    }
                    Toast.makeText(kidsHomeActivity, "Фото не сделано", 0).show();
                    kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                    return;
                }
                return;
            }
            case 1: {
                // Recording finished
                ActivityResult activityResult = (ActivityResult) result;
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(activityResult, "result");
                KidsHomeActivity kidsHomeActivity = this.activity;
                // Photo and recording results read and clear the same state field.
                KidsChore kidsChore = kidsHomeActivity.state;
                kidsHomeActivity.state = null;
                if (kidsChore != null) {
                    if (activityResult.getResultCode() == -1) {
                        Intent intent = activityResult.getData();
                        String path = intent != null ? intent.getStringExtra("path") : null;
                        if (path == null || StringsKt.isBlank(path)) {
                            Toast.makeText(kidsHomeActivity, "Не удалось сохранить запись", 0).show();
                            kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                            return;
                        } else {
                            // The recording path goes in the fourth slot. 6 = 2 + 4 flags the note
                            // and photo arguments as defaulted.
                            KidsHomeActivity.startFlow$default(kidsHomeActivity, kidsChore, null, null, path, 6);
                            return;
                        }
                    }
                    Toast.makeText(kidsHomeActivity, "Запись не сделана", 0).show();
                    kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                    return;
                }
                return;
            }
            default: {
                // Permission request finished
                Map map = (Map) result;
                int defaultMode = KidsHomeActivity.DEFAULT_MODE;
                // The map of per-permission results is only null-checked and is never read.
                Intrinsics.checkNotNullParameter(map, "it");
                KidsHomeActivity kidsHomeActivity = this.activity;
                // While refreshPending is set, the permission check runs again instead of a
                // redraw. Otherwise the screen is redrawn from the current state.
                if (kidsHomeActivity.refreshPending) {
                    kidsHomeActivity.checkPermissions();
                    return;
                } else {
                    kidsHomeActivity.updateUi(kidsHomeActivity.currentState());
                    return;
                }
            }
        }
    }
}
