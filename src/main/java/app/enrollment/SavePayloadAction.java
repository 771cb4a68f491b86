/*
 * Applies one kiosk payload to the preferences inside a DataStore edit. A payload replaces the
 * kiosk_payload string with its JSON form, and null clears the key. The payload is captured at
 * construction and copied by create into the instance that edit actually runs, which reads the
 * preferences from receiver.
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

import kotlinx.serialization.json.Json;

import welrorix.agent.KioskPayload;

public final class SavePayloadAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final KioskPayload $payload;
    public Object receiver;

    public SavePayloadAction(KioskPayload payload, Continuation continuation) {
        super(2, continuation);
        this.$payload = payload;
    }

    @Override
    public final Object invoke(Object preferences, Object continuation) {
        return ((SavePayloadAction) create((MutablePreferences) preferences, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        SavePayloadAction savePayloadAction = new SavePayloadAction(this.$payload, continuation);
        savePayloadAction.receiver = obj;
        return savePayloadAction;
    }

    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        MutablePreferences preferences = (MutablePreferences) this.receiver;
        Preferences.Key<String> key = KioskPayloadStore.PAYLOAD_KEY;
        KioskPayload payload = this.$payload;
        // Null means no payload, so the key is removed instead of a null string being stored;
        // removing an absent key leaves the preferences unchanged.
        if (payload == null) {
            KioskPayloadStore.companion().getClass();
            preferences.remove(key);
        } else {
            KioskPayloadStore.companion().getClass();
            // Encodes with the default Json configuration and the serializer from KioskPayload's
            // companion; if encoding throws, the edit fails and nothing is written.
            String json = Json.Default.encodeToString(KioskPayload.Companion.serializer(), payload);
            preferences.getClass();
            Intrinsics.checkNotNullParameter(key, "key");
            preferences.set(key, json);
        }
        return Unit.INSTANCE;
    }
}
