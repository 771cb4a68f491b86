/*
 * Stores the captured $serverId string under EnrollTokenStore.enrollTokenKey when a DataStore edit
 * runs it, overwriting any earlier value under that key. As with the other edit lambdas here, the
 * constructed instance is a template. invoke calls create to get a copy bound to the mutable
 * preferences, then runs invokeSuspend, which writes once and returns Unit without suspending.
 */
package app.enrollment;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SaveServerIdAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $serverId;
    public Object receiver;

    public SaveServerIdAction(String serverId, Continuation continuation) {
        super(2, continuation);
        this.$serverId = serverId;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SaveServerIdAction) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SaveServerIdAction saveServerIdAction = new SaveServerIdAction(this.$serverId, continuation);
        saveServerIdAction.receiver = obj;
        return saveServerIdAction;
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        EnrollTokenStore.Companion.getClass();
        preferences.getClass();
        Preferences.Key<String> key = EnrollTokenStore.enrollTokenKey;
        // Throws if the key is null, before anything is written, so a failed check leaves the
        // preferences untouched.
        Intrinsics.checkNotNullParameter(key, "key");
        preferences.set(key, this.$serverId);
        return Unit.INSTANCE;
    }
}
