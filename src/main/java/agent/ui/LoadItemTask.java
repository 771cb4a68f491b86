package agent.ui;

import com.welrorix.agent.KidsHomeActivity;

import app.kids.DeviceApiClient;
import app.kids.HelpRequest;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sends a help request through the kids API and hands back the outcome as a result value; any
 * failure is wrapped instead of thrown.
 */
public final class LoadItemTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final HelpRequest $request;
    public Object L$0;
    public final KidsHomeActivity this$0;

    public LoadItemTask(KidsHomeActivity $receiver, HelpRequest helpRequest, Continuation $completion) {
        super(2, $completion);
        this.this$0 = $receiver;
        this.$request = helpRequest;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        LoadItemTask loadItemTask = new LoadItemTask(this.this$0, this.$request, continuation);
        loadItemTask.L$0 = value;
        return loadItemTask;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // The scope passed here is stored by create and read back in invokeSuspend.
        return ((LoadItemTask) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object triggerEmergency;
        // Rethrows at once if the coroutine was resumed with a failure, so no help request is
        // sent.
        ResultKt.throwOnFailure(obj);
        CoroutineScope ioTask = (CoroutineScope) this.L$0;
        // Any Throwable from the API becomes a failure value, so callers unwrap the result instead
        // of catching.
        try {
            DeviceApiClient kidsApi = this.this$0.getKidsApi();
            triggerEmergency = kidsApi.triggerEmergency(this.$request);
        } catch (Throwable th) {
            triggerEmergency = ResultKt.createFailure(th);
        }
        // Success and failure both leave boxed in the result type, so withContext hands a failure back.
        return TaskResults.box(triggerEmergency);
    }
}
