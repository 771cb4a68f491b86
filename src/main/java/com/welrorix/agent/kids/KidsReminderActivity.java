/*
 * Shows a full-screen reminder card with a bell icon, a headline and a body taken from intent
 * extras, and an ОК button. The window is set to show over the lock screen, through WindowFlags
 * helpers from API 27 on and raw window flags before that. Back presses are absorbed twice: by an
 * enabled callback registered with the back dispatcher and by onKeyDown. injectComponent and
 * releaseComponent wrap the framework's onCreate and onDestroy with the saved-state holder
 * handling, and onDestroy dismisses the watchdog scheduler before releasing.
 */
package com.welrorix.agent.kids;

import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;

import kotlin.text.StringsKt;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;

import agent.ui.ActivityInjector;
import agent.ui.ClickRouter;

import app.kids.FlagOutlineHolder;
import app.kids.KidsReminderCompanion;
import app.kids.KidsReminderScheduler;
import app.kids.KidsViews;
import app.kids.WindowFlags;

public final class KidsReminderActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
    public static final KidsReminderCompanion Companion = new KidsReminderCompanion();
    public SavedStateHandleHolder savedStateHolder;
    /**
     * Volatile so the first, unlocked check in componentManager sees a fully built manager.
     */
    public volatile ActivityComponentManager componentCache;
    /**
     * onDestroy calls dismiss on this without a null check, so it has to be set by the time the
     * activity is destroyed.
     */
    public KidsReminderScheduler watchdog;
    public final Object lock = new Object();
    public boolean injected = false;

    public KidsReminderActivity() {
        // The listener runs once the activity has a context, before onCreate.
        addOnContextAvailableListener(new ActivityInjector(this, 4));
    }

    public final ActivityComponentManager componentManager() {
        if (this.componentCache == null) {
            synchronized (this.lock) {
                // The second check under the lock keeps two racing threads from each creating a
                // manager.
                if (this.componentCache == null) {
                    this.componentCache = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentCache;
    }

    /**
     * Runs the framework's onCreate, then fetches the holder only when the application is a
     * component holder, and fills its extras only if the holder is invalid.
     */
    public final void injectComponent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManagerHolder && (this.savedStateHolder = componentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    /**
     * Runs the framework's onDestroy first, then clears the holder, which is still null if
     * injectComponent never fetched one.
     */
    public final void releaseComponent() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHolder = this.savedStateHolder;
        if (savedStateHolder != null) {
            savedStateHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        injectComponent(savedInstanceState);
        // From API 27 the helpers show the activity over the lock screen and wake the screen;
        // older releases set raw window flags instead.
        if (Build.VERSION.SDK_INT >= 27) {
            WindowFlags.showReminderOverLock(this);
            WindowFlags.turnScreenOn(this);
        } else {
            getWindow().addFlags(2621440);
        }
        getWindow().addFlags(128);
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // The callback is created enabled, so it takes back presses from the dispatcher for as
        // long as it stays registered.
        FlagOutlineHolder callback = new FlagOutlineHolder(true);
        // Register the back callback for as long as this activity's lifecycle lives
        Lifecycle lifecycle = getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            // Registering with this activity as lifecycle owner makes the dispatcher remove the
            // callback when the activity is destroyed.
            dispatcher.addCallback(this, callback);
        }
        String headline = getIntent().getStringExtra("headline");
        if (headline == null) {
            headline = "";
        }
        // A missing or blank headline falls back to "Напоминание".
        if (StringsKt.isBlank(headline)) {
            headline = "Напоминание";
        }
        // A missing body becomes empty; for example, with body "" and headline "Урок" both labels
        // read Урок.
        String body = getIntent().getStringExtra("body");
        if (body == null) {
            body = "";
        }
        int pad = KidsViews.dpToPx(this, 20);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(1);
        content.setGravity(1);
        content.setBackground(KidsViews.roundBackground(this, -1));
        content.setPadding(pad, KidsViews.dpToPx(this, 24), pad, pad);
        LinearLayout bellHolder = new LinearLayout(this);
        bellHolder.setGravity(17);
        bellHolder.setBackground(KidsViews.roundedBackground(-2861, 18, this));
        // The bell is a centred 64dp square holding a 32dp icon.
        int bellSize = KidsViews.dpToPx(this, 64);
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(bellSize, bellSize);
        ((LinearLayout.LayoutParams) params).gravity = 1;
        bellHolder.setLayoutParams(params);
        bellHolder.addView(KidsViews.iconView(this, "bell", 32, Integer.valueOf(-15581386)));
        content.addView(bellHolder);
        TextView head = KidsViews.createLabel(this, headline, 15.0f, -10391189, 1);
        head.setGravity(17);
        head.setPadding(0, KidsViews.dpToPx(this, 16), 0, 0);
        content.addView(head);
        // When the body is blank, the headline is shown in both labels.
        TextView label = KidsViews.createLabel(this, StringsKt.isBlank(body) ? headline : body, 26.0f, -15581386, 1);
        label.setGravity(17);
        label.setPadding(0, KidsViews.dpToPx(this, 8), 0, KidsViews.dpToPx(this, 20));
        content.addView(label);
        TextView ok = new TextView(this);
        ok.setText("ОК");
        ok.setGravity(17);
        ok.setClickable(true);
        ok.setTextColor(-1);
        ok.setTextSize(2, 18.0f);
        ok.setTypeface(Typeface.create("sans-serif-medium", 1));
        ok.setIncludeFontPadding(false);
        ok.setBackground(KidsViews.roundedBackground(-13605290, 16, this));
        ok.setMinHeight(KidsViews.dpToPx(this, 56));
        ok.setLayoutParams(new LinearLayout.LayoutParams(-1, KidsViews.dpToPx(this, 56)));
        // Taps on ОК go to ClickRouter together with this activity.
        ok.setOnClickListener(new ClickRouter(5, this));
        content.addView(ok);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        linearLayout.setBackgroundColor(-591886);
        linearLayout.setPadding(pad, pad, pad, pad);
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        scroll.addView(content, new ViewGroup.LayoutParams(-1, -2));
        linearLayout.addView(scroll, new LinearLayout.LayoutParams(-1, -2));
        setContentView(linearLayout);
    }

    @Override
    public final void onDestroy() {
        KidsReminderScheduler kidsReminderScheduler = this.watchdog;
        // The scheduler is dismissed before releaseComponent runs the framework's onDestroy.
        kidsReminderScheduler.dismiss();
        releaseComponent();
    }

    // The back key is swallowed so the reminder has to be confirmed
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            // Returning true marks the event as handled, so the framework's default handling never
            // sees it; other keys fall through to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
