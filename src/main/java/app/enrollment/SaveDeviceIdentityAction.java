/*
 * Writes a server device id and an optional device secret into the identity preferences during a
 * DataStore edit. Fields prefixed with $ hold the values captured at construction. create copies
 * them into a new instance bound to the mutable preferences, and invokeSuspend applies the writes
 * without suspending.
 */
package app.enrollment;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SaveDeviceIdentityAction extends SuspendLambda implements Function2<Object, Object, Object> {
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
        return ((SaveDeviceIdentityAction) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SaveDeviceIdentityAction saveDeviceIdentityAction = new SaveDeviceIdentityAction(this.$serverId, this.$deviceSecret, continuation);
        saveDeviceIdentityAction.receiver = obj;
        return saveDeviceIdentityAction;
    }

    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the resumed value is a failed Result; invoke passes Unit, so
        // on that path it simply returns.
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        DeviceIdentity.companion().getClass();
        preferences.set(DeviceIdentity.SERVER_ID_KEY, this.$serverId);
        String secret = this.$deviceSecret;
        // A null secret removes the stored one instead of keeping it, so a secret from an earlier
        // save never stays paired with the newly written server id.
        if (secret != null) {
            DeviceIdentity.companion().getClass();
            preferences.set(DeviceIdentity.SECRET_KEY, secret);
        } else {
            DeviceIdentity.companion().getClass();
            preferences.remove(DeviceIdentity.SECRET_KEY);
        }
        return Unit.INSTANCE;
    }
}
