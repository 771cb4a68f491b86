package agent.ui;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.DeviceApiClient;
import app.kids.KidsShopItem;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Buys one shop item through the kids API and hands back the outcome as a result value; any
 * failure is wrapped instead of thrown.
 */
public final class LoadSuspendTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KidsShopItem $item;
    public Object L$0;
    public final KidsHomeActivity this$0;

    public LoadSuspendTask(KidsHomeActivity $receiver, KidsShopItem shopItem, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$item = shopItem;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        // Each launch gets a fresh instance, with the coroutine scope kept in L$0.
        LoadSuspendTask loadSuspendTask = new LoadSuspendTask(this.this$0, this.$item, continuation);
        loadSuspendTask.L$0 = value;
        return loadSuspendTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LoadSuspendTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object tryBuyShop;
        // Rethrows at once if the coroutine was resumed with a failure, so no purchase is
        // attempted.
        ResultKt.throwOnFailure(obj);
        CoroutineScope ioTask = (CoroutineScope) this.L$0;
        // Any Throwable from the API becomes a failure value, so callers unwrap the result instead
        // of catching.
        try {
            DeviceApiClient kidsApi = this.this$0.getKidsApi();
            String str = this.$item.id;
            tryBuyShop = kidsApi.tryBuyShop(str);
        } catch (Throwable th) {
            tryBuyShop = ResultKt.createFailure(th);
        }
        // Success and failure both leave boxed in the result type, so withContext hands a failure back.
        return TaskResults.box(tryBuyShop);
    }
}
