package app.kids;

import android.telephony.TelephonyManager;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both a result and an error call action.invoke(). The cell list itself is never read, so the waiting
 * side resumes either way.
 */
public final class CellInfoCallbackAdapter extends TelephonyManager.CellInfoCallback {
    public final PendingCloseAction action;

    @Override // android.telephony.TelephonyManager.CellInfoCallback
    public final void onCellInfo(List cellInfo) {
        Intrinsics.checkNotNullParameter(cellInfo, "cellInfo");
        this.action.invoke();
    }

    @Override // android.telephony.TelephonyManager.CellInfoCallback
    public final void onError(int i, Throwable th) {
        this.action.invoke();
    }

    public CellInfoCallbackAdapter(PendingCloseAction pendingCloseAction) {
        this.action = pendingCloseAction;
    }
}
