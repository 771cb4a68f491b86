/*
 * Persists a kiosk payload as a JSON string under the kiosk_payload key in the mdm_kiosk
 * DataStore. savePayload resolves the store through KioskStores and passes a SavePayloadAction
 * that carries the payload to DataStore's edit. It then tells its caller whether the write
 * suspended or has finished.
 */
package app.enrollment;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;

import com.welrorix.agent.MdmApplication;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import welrorix.agent.KioskPayload;

public final class KioskPayloadStore implements KioskPayloadRepository {
    private static final KioskPayloadStoreCompanion Companion = new KioskPayloadStoreCompanion();
    public static final Preferences.Key<String> PAYLOAD_KEY = PreferencesKeys.stringKey("kiosk_payload");
    public final MdmApplication context;

    public KioskPayloadStore(MdmApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static final KioskPayloadStoreCompanion companion() {
        return Companion;
    }

    public final Object savePayload(KioskPayload payload, Continuation completion) {
        KProperty property = KioskStores.delegates[0];
        DataStore<Preferences> dataStore = KioskStores.kioskDataStore.getValue(this.context, property);
        // The null continuation makes this instance a template; edit invokes it, and invoke
        // creates a new bound instance through create.
        SavePayloadAction action = new SavePayloadAction(payload, null);
        Object objCollect = PreferencesKt.edit(dataStore, action, completion);
        // edit's own result is dropped: the caller gets COROUTINE_SUSPENDED while the write is
        // pending, and Unit otherwise.
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
