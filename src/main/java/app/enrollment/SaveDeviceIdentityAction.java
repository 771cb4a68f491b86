package app.enrollment;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Carries the server id and secret into each run. create copies both onto a new instance with the
 * given receiver.
 */
public final class SaveDeviceIdentityAction extends SuspendLambda implements Function2 {
    public final String $deviceSecret;
    public final String $serverId;
    public Object receiver;

    public SaveDeviceIdentityAction(String serverId, String deviceSecret, Continuation continuation) {
        super(2, continuation);
        this.$serverId = serverId;
        this.$deviceSecret = deviceSecret;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SaveDeviceIdentityAction) create((M.b_2) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SaveDeviceIdentityAction saveDeviceIdentityAction = new SaveDeviceIdentityAction(this.$serverId, this.$deviceSecret, continuation);
        saveDeviceIdentityAction.receiver = obj;
        return saveDeviceIdentityAction;
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        M.b_2 preferences = (M.b_2) this.receiver;
        DeviceIdentity.companion().getClass();
        // The server id goes to e without a null check.
        preferences.e(DeviceIdentity.SERVER_ID_KEY, this.$serverId);
        String secret = this.$deviceSecret;
        // A null secret takes the d path for SECRET_KEY and is never passed to e.
        if (secret != null) {
            DeviceIdentity.companion().getClass();
            preferences.e(DeviceIdentity.SECRET_KEY, secret);
        } else {
            DeviceIdentity.companion().getClass();
            preferences.d(DeviceIdentity.SECRET_KEY);
        }
        return Unit.INSTANCE;
    }
}
