package app.enrollment;

import com.welrorix.agent.MdmApplication;

import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.internal.Intrinsics;

import welrorix.agent.KioskPayload;

public final class KioskPayloadStore implements KioskPayloadRepository {
    private static final KioskPayloadStoreCompanion Companion = new KioskPayloadStoreCompanion();
    public static final M.e_2 PAYLOAD_KEY = new M.e_2("kiosk_payload");
    public final MdmApplication context;

    public KioskPayloadStore(MdmApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public static final KioskPayloadStoreCompanion companion() {
        return Companion;
    }

    /**
     * Runs SavePayloadAction on the kiosk store. COROUTINE_SUSPENDED passes through so the caller
     * suspends, and any other result becomes Unit.
     */
    public final Object savePayload(KioskPayload payload, ContinuationImpl completion) {
        // delegates[0] describes the kioskDataStore property and goes with the context.
        N2.c_2 property = KioskStores.delegates[0];
        A1.c_2 dataStore = KioskStores.kioskDataStore.a(this.context, property);
        SavePayloadAction action = new SavePayloadAction(payload, null);
        Object objCollect = dataStore.i(new M.g_2(action, null), completion);
        return objCollect == CoroutineSingletons.COROUTINE_SUSPENDED ? objCollect : Unit.INSTANCE;
    }
}
