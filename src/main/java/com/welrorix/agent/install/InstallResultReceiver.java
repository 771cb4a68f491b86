/*
 * Completes the pending result of a PackageInstaller session when its status broadcast arrives.
 * Each broadcast first makes sure the repository is injected, then drops any action other than the
 * install-result one. It reads the session id, status and message extras, and completes the
 * deferred that the repository returns for that session id with an event built from them.
 */
package com.welrorix.agent.install;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.CompletableDeferred;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import agent.ui.AppComponent;
import app.injection.InstallResultReceiverInjector;

import app.install.InstallRepository;
import app.install.InstallResultEvent;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

/**
 * Receives PackageInstaller session results (the {@code com.welrorix.INSTALL_RESULT} action) and hands
 * each session's status and message to the pending result of that session.
 */
public final class InstallResultReceiver extends BroadcastReceiver {
    /**
     * Volatile so that the unlocked first check also sees the bus assigned before this flag was
     * set true.
     */
    public volatile boolean initialized = false;
    public final Object lock = new Object();
    public InstallRepository bus;

    // Injects the bus once, on the first broadcast.
    public final void initBus(Context context, Intent intent) {
        // Double-checked locking: after the first broadcast no lock is taken, and concurrent first
        // calls inject only once.
        if (!initialized) {
            synchronized (lock) {
                if (!initialized) {
                    bus = (InstallRepository) ((AppComponent) (InstallResultReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .locationGate.get();
                    initialized = true;
                }
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        initBus(context, intent);
        if (!"com.welrorix.INSTALL_RESULT".equals(intent.getAction())) {
            return;
        }
        // A missing session id reads as -1, and a missing status reads as 1, which is
        // PackageInstaller.STATUS_FAILURE.
        int sessionId = intent.getIntExtra("com.welrorix.extra.SESSION_ID", -1);
        int status = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
        String message = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");

        Deferred pending = bus.resultFor(sessionId);
        // CompletableDeferred.complete returns false if the deferred is already completed, so a
        // repeated broadcast for the same session leaves the first event in place.
        CompletableDeferred completion = (CompletableDeferred) pending;
        InstallResultEvent event = new InstallResultEvent(sessionId, status, message);
        completion.complete(event);
    }
}
