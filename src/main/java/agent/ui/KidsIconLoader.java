package agent.ui;

import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;

import core.NoResult;
import functions.Action2;
import runtime.NullChecks;
import tasks.CoroutineUtils;

/**
 * Loads the icon for an id into an ImageView by launching KidsApi on the activity's lifecycle
 * scope. The load is cancelled with that scope.
 */
public final class KidsIconLoader implements Action2 {
    public final KidsHomeActivity activity;

    public KidsIconLoader(KidsHomeActivity home) {
        this.activity = home;
    }

    @Override
    public final Object run(Object key, Object target) {
          String str = (String) key;
          ImageView imageView = (ImageView) target;
          int i = KidsHomeActivity.DEFAULT_MODE;
          NullChecks.checkNotNull(str, "id");
          NullChecks.checkNotNull(imageView, "view");
          // Returns immediately with NoResult.INSTANCE. The image arrives later, when the launched
          // work completes.
          CoroutineUtils.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new KidsApi(imageView, this.activity, str, null), 3);
          return NoResult.INSTANCE;
    }
}
