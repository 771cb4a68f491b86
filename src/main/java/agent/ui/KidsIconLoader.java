package agent.ui;

import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;

import com.welrorix.agent.KidsHomeActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;

/**
 * Loads the icon for an id into an ImageView by launching ShopImageLoad on the activity's lifecycle
 * scope. The load is cancelled with that scope.
 */
public final class KidsIconLoader implements Function2 {
    public final KidsHomeActivity activity;

    public KidsIconLoader(KidsHomeActivity home) {
        this.activity = home;
    }

    @Override
    public final Object invoke(Object key, Object target) {
          String str = (String) key;
          ImageView imageView = (ImageView) target;
          int i = KidsHomeActivity.DEFAULT_MODE;
          Intrinsics.checkNotNullParameter(str, "id");
          Intrinsics.checkNotNullParameter(imageView, "view");
          // Returns immediately with Unit.INSTANCE. The image arrives later, when the launched
          // work completes.
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShopImageLoad(imageView, this.activity, str, null));
          return Unit.INSTANCE;
    }
}
