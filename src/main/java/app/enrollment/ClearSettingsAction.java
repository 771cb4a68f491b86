/*
 * Removes the stored server device id and device secret from a DataStore edit and leaves every
 * other key in place. The edit call invokes the lambda with the mutable preferences. invoke builds
 * a fresh instance through create that holds them as receiver, then runs invokeSuspend, which does
 * both removals and returns Unit without suspending.
 */
package app.enrollment;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object receiver;

    /**
     * arity goes straight to SuspendLambda; create always passes 2, one for the preferences and
     * one for the continuation.
     */
    public ClearSettingsAction(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((ClearSettingsAction) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        ClearSettingsAction clearSettingsAction = new ClearSettingsAction(2, continuation);
        clearSettingsAction.receiver = obj;
        return clearSettingsAction;
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        DeviceIdentity.companion().getClass();
        preferences.remove(DeviceIdentity.SERVER_ID_KEY);
        DeviceIdentity.companion().getClass();
        preferences.remove(DeviceIdentity.SECRET_KEY);
        return Unit.INSTANCE;
    }
}
