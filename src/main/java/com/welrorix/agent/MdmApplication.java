package com.welrorix.agent;

import android.app.Application;
import android.content.Intent;

import com.welrorix.agent.service.CheckInService;

import agent.ui.ActivityTracker;
import agent.ui.AppComponent;
import appmodule.ParentScope;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * The agent's application: it holds the graph ({@link AppComponent}, built once, on first use)
 * that Hilt's managers hand to the activities, services and receivers, tracks the activities, and
 * starts the check-in service.
 */
public class MdmApplication extends Application implements GeneratedComponentManagerHolder {
    private final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(() -> new AppComponent(new ParentScope(this)));

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityTracker());
        startForegroundService(new Intent(this, CheckInService.class));
    }
}
