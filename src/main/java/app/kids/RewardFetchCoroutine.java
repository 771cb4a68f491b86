/*
 * Coroutine body that asks the device API for the robot game's reward status and returns the
 * answer, or a Result failure, as its value. create builds a new instance that carries the scope
 * argument, and invoke runs that instance at once with Unit.
 */
package app.kids;

import com.welrorix.agent.kids.KidsRobotActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RewardFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object payload;
    public final KidsRobotActivity activity;

    public RewardFetchCoroutine(KidsRobotActivity kidsRobotActivity, Continuation $completion) {
        super(2, $completion);
        this.activity = kidsRobotActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result;
        // A failed resume value is rethrown here, before any request is made.
        ResultKt.throwOnFailure(obj);
        CoroutineScope scope = (CoroutineScope) this.payload;
        try {
            DeviceApiClient kidsApi = this.activity.apiClient;
            // The call runs inline; this body has no suspension point.
            result = kidsApi.getGameStatus("robot", "reward");
        } catch (Throwable error) {
            // Errors are returned as a kotlin.Result.Failure value, not thrown, so the caller
            // must check it.
            result = ResultKt.createFailure(error);
        }
        return result;
    }

    @Override
    public final Continuation create(Object obj, Continuation $completion) {
        RewardFetchCoroutine c = new RewardFetchCoroutine(this.activity, $completion);
        c.payload = obj;
        return c;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke creates a fresh instance, so one lambda object can be started several times
        // without shared state.
        return ((RewardFetchCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
