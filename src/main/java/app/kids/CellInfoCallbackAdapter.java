package app.kids;

import android.telephony.TelephonyManager;

import java.util.List;

/**
 * Both a result and an error call action.a(). The cell list itself is never read, so the waiting
 * side resumes either way.
 */
public final class CellInfoCallbackAdapter extends TelephonyManager.CellInfoCallback {
    public final PendingCloseAction action;

    @Override // android.telephony.TelephonyManager.CellInfoCallback
    public final void onCellInfo(List cellInfo) {
        I2.p_2.e(cellInfo, "cellInfo");
        this.action.a();
    }

    @Override // android.telephony.TelephonyManager.CellInfoCallback
    public final void onError(int i, Throwable th) {
        this.action.a();
    }

    public CellInfoCallbackAdapter(PendingCloseAction pendingCloseAction) {
        this.action = pendingCloseAction;
    }
}
