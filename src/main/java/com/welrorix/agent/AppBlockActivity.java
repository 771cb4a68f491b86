package com.welrorix.agent;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import agent.ui.AppBlockInjector;
import agent.ui.ClickRouter;
import agent.ui.ReceiverRouter;

import app.kids.AppBlockRules;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Full-screen "apps are blocked" screen of the kids desk. "Домой" goes to the desk home
 * ({@code ClickRouter} kind 0); while it is shown, a minute tick or a binding change re-reads
 * {@link AppBlockRules} and the screen closes itself once the rule no longer holds
 * ({@code ReceiverRouter} kind 0). It has nothing injected: the activity component only has to
 * be reachable, as for any Hilt screen.
 */
public final class AppBlockActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    private final Object lock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;
    private ReceiverRouter receiver;

    public AppBlockActivity() {
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                // Hilt's inject(): the activity component must be this screen's injector; no fields to set.
                AppBlockInjector.class.cast(generatedComponent());
            }
        });
    }

    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (24 * dp);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(-591886);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("Сейчас это приложение недоступно");
        title.setTextSize(24f);
        title.setTextColor(-15581386);
        title.setGravity(Gravity.CENTER);
        root.addView(title);
        TextView hint = new TextView(this);
        hint.setText("Попроси родителя разрешить его или вернись на рабочий стол.");
        hint.setTextSize(16f);
        hint.setTextColor(-10391189);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, (int) (12 * dp), 0, pad);
        root.addView(hint);
        TextView home = new TextView(this);
        home.setText("Домой");
        home.setGravity(Gravity.CENTER);
        home.setTextColor(-1);
        home.setTextSize(18f);
        home.setBackgroundColor(-13605290);
        home.setMinHeight((int) (56 * dp));
        home.setOnClickListener(new ClickRouter(0, this));
        root.addView(home, new LinearLayout.LayoutParams(-1, (int) (56 * dp)));
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!AppBlockRules.shouldBlock(this)) {
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction("com.welrorix.agent.action.KIDS_BINDING_CHANGED");
        receiver = new ReceiverRouter(0, this);
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onStop() {
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onStop();
    }
}
