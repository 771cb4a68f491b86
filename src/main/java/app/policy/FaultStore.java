package app.policy;

import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;

import com.welrorix.agent.MdmApplication;

public final class FaultStore {
    private static final FaultStoreCompanion Companion = new FaultStoreCompanion();
    public final SharedPreferences prefs;

    public FaultStore(MdmApplication context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Mode 0 is MODE_PRIVATE.
        this.prefs = context.getApplicationContext().getSharedPreferences("com.welrorix.fault", 0);
    }

    public final void saveFaultCounter(int counter, long time) {
        // commit blocks until both values are written together. Its success flag is ignored.
        this.prefs.edit().putInt("fault_counter", counter).putLong("last_fault_time", time).commit();
    }
}
