package agent.ui;

import app.enrollment.DeviceIdentity;
import app.kids.KidsComponent;
import app.kids.KidsGate;
import appmodule.ParentScope;
import app.policy.ProviderHolder;
import components.ServiceHolder;
import generated.Injectable;
import hooks.LifecycleHook;
import providers.CachedProviders;
import providers.LazySingle;
import providers.ProviderRef;
import runtime.NullChecks;
import screens.ScreenBinder;
import wiring.ProviderFactory;

/**
 * Root of the provider graph. Every field is a ProviderRef built once in the constructor, and the
 * injectors in this package read them. The fields are final, so they cannot be swapped after
 * construction.
 */
public final class AppComponent implements ComponentContract, LifecycleHook, KidsGate, KidsComponent, ScreenBinder, ProviderHolder, ServiceHolder, Injectable {
    public final AppComponent self = this;

    public final ParentScope parentScope;

    public final ProviderRef appConfig;

    public final ProviderRef settingsRepo;

    public final ProviderRef deviceAdmin;
    public final ProviderRef kioskPolicy;

    public final ProviderRef store;
    public final ProviderRef sessionState;

    public final ProviderRef parentalControls;
    public final ProviderRef lockScreen;

    public final ProviderRef contentFilter;
    public final ProviderRef timerService;

    public final ProviderRef notifier;
    public final ProviderRef eventLog;
    public final ProviderRef launchRouter;
    public final ProviderRef permissionHelper;

    public final ProviderRef locationGate;
    public final ProviderRef usageTracker;

    public final ProviderRef schedule;
    public final ProviderRef controller;
    public final ProviderRef storeSession;

    public final ProviderRef alarmManager;
    public final ProviderRef appLauncher;

    public final ProviderRef deviceOwner;
    public final ProviderRef packageChecker;

    public final ProviderRef networkMonitor;
    public final ProviderRef kidsHomeState;
    public final ProviderRef robotProvider;
    public final ProviderRef parentalStore;
    public final ProviderRef kidsStateRepo;
    public final ProviderRef quizEngine;
    public final ProviderRef reminderScheduler;
    public final ProviderRef reminderRepo;
    public final ProviderRef mathEngine;
    public final ProviderRef kidsSettings;
    public final ProviderRef homeScreenSource;
    public final ProviderRef wordList;
    public final ProviderRef reminderStore;
    public final ProviderRef robotEngine;
    public final ProviderRef drawingCanvas;
    public final ProviderRef soundPlayer;
    public final ProviderRef speechModule;
    public final ProviderRef lessonSource;
    public final ProviderRef clock;
    public final ProviderRef appContextHelper;

    public final ProviderRef lazyLoader;

    public final ProviderRef activitySettings;

    public final ProviderRef sessionStore;

    public final ProviderRef voiceSource;
    public final ProviderRef crashGuard;

    public final ProviderRef dailyLimits;

    /**
     * Each binding is tied to this component plus an integer key. Keys are not in field order, so
     * a field's key cannot be inferred from its position. Changing a key makes that field serve a
     * different binding.
     */
    public AppComponent(ParentScope scope) {
      this.parentScope = scope;

        this.appConfig = ProviderFactory.create(this, 5);
        this.settingsRepo = ProviderFactory.create(this, 4);
        this.deviceAdmin = ProviderFactory.create(this, 3);
        this.kioskPolicy = ProviderFactory.create(this, 2);
        this.store = ProviderFactory.create(this, 7);
        this.sessionState = ProviderFactory.create(this, 8);
        this.parentalControls = ProviderFactory.create(this, 11);
        this.lockScreen = ProviderFactory.create(this, 10);
        this.contentFilter = ProviderFactory.create(this, 12);
        this.timerService = ProviderFactory.create(this, 13);
        this.notifier = ProviderFactory.create(this, 9);
        this.eventLog = ProviderFactory.create(this, 14);
        this.launchRouter = ProviderFactory.create(this, 15);
        this.permissionHelper = ProviderFactory.create(this, 6);
        this.locationGate = ProviderFactory.create(this, 18);
        this.usageTracker = ProviderFactory.create(this, 17);
        this.schedule = ProviderFactory.create(this, 19);
        this.controller = ProviderFactory.create(this, 20);
        this.storeSession = ProviderFactory.create(this, 21);
        this.alarmManager = ProviderFactory.create(this, 22);
        this.appLauncher = ProviderFactory.create(this, 23);
        this.deviceOwner = ProviderFactory.create(this, 24);
        this.packageChecker = ProviderFactory.create(this, 25);
        this.networkMonitor = ProviderFactory.create(this, 26);
        this.kidsHomeState = ProviderFactory.create(this, 28);
        // These fields wrap a ModeStore in CachedProviders.cache, unlike the plain ProviderFactory
        // fields above. Moving a field between the two groups changes how its value is obtained.
        this.robotProvider = CachedProviders.cache(new ModeStore(this, 27));
        this.parentalStore = CachedProviders.cache(new ModeStore(this, 29));
        this.kidsStateRepo = CachedProviders.cache(new ModeStore(this, 31));
        this.quizEngine = CachedProviders.cache(new ModeStore(this, 32));
        this.reminderScheduler = CachedProviders.cache(new ModeStore(this, 33));
        this.reminderRepo = CachedProviders.cache(new ModeStore(this, 34));
        this.mathEngine = CachedProviders.cache(new ModeStore(this, 35));
        this.kidsSettings = CachedProviders.cache(new ModeStore(this, 30));
        this.homeScreenSource = CachedProviders.cache(new ModeStore(this, 16));
        this.wordList = CachedProviders.cache(new ModeStore(this, 36));
        this.reminderStore = CachedProviders.cache(new ModeStore(this, 37));
        this.robotEngine = CachedProviders.cache(new ModeStore(this, 39));
        this.drawingCanvas = CachedProviders.cache(new ModeStore(this, 40));
        this.soundPlayer = CachedProviders.cache(new ModeStore(this, 41));
        this.speechModule = CachedProviders.cache(new ModeStore(this, 42));
        this.lessonSource = CachedProviders.cache(new ModeStore(this, 38));
        this.clock = CachedProviders.cache(new ModeStore(this, 43));
        this.appContextHelper = CachedProviders.cache(new ModeStore(this, 1));

        // Key 0 does not go through CachedProviders. It is wrapped in a LazySingle instead.
        final ModeStore rootSource = new ModeStore(this, 0);

          // created lazily on first get()
          LazySingle lazyRoot = new LazySingle();
          // instance starts as UNSET and delegate holds the key-0 source. lazyLoader is assigned
          // only after both are set.
          lazyRoot.instance = LazySingle.UNSET;
          lazyRoot.delegate = rootSource;

        this.lazyLoader = lazyRoot;

        // These five are created after lazyLoader and take keys 44 to 48 through the same
        // ProviderFactory path as the first group.
        this.activitySettings = ProviderFactory.create(this, 44);
        this.sessionStore = ProviderFactory.create(this, 45);
        this.voiceSource = ProviderFactory.create(this, 47);
        this.crashGuard = ProviderFactory.create(this, 46);
        this.dailyLimits = ProviderFactory.create(this, 48);
    }

    /**
     * Returns the store binding as a DeviceIdentity. A null value fails checkNotNull, and an
     * object of another type fails the cast with ClassCastException.
     */
    public final DeviceIdentity getStore() {
        Object obj = this.store.get();
          NullChecks.checkNotNull(obj, "store");
          return (DeviceIdentity) obj;
    }

}
