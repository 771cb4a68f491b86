/*
 * Failure hook for the fused location request: it logs the exception under the FusedTracker tag
 * and moves the tracker onto its fallback path.
 */
package app.kids;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import kotlinx.coroutines.CoroutineScope;

/**
 * Логирует сбой fused-обновлений и передаёт управление трекеру.
 */
public final class FusedTrackerFailureListener implements OnFailureListener {
    public final FusedLocationTracker tracker;
    public final CoroutineScope callback;
    public final long requestTime;

    public FusedTrackerFailureListener(FusedLocationTracker fusedLocationTracker, CoroutineScope scope, long j) {
        this.tracker = fusedLocationTracker;
        this.callback = scope;
        this.requestTime = j;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.w("FusedTracker", "fused updates failed", e);
        // The scope and request time captured at construction are passed on unchanged, so the
        // fallback continues the same request.
        this.tracker.startFallback(this.callback, this.requestTime);
    }
}
