/*
 * The application-wide dependency container. Each service is a Provider field built in the
 * constructor from this component and an index, and indexes 0 to 48 are each used exactly once.
 * Injectors and services reach it through a generated component's appComponent and call get() on
 * the fields they need. Providers wrapped in DoubleCheck build one instance and share it;
 * lazyLoader caches through SingleCheck. It also creates the builders for activity-retained and
 * service components and passes itself to them.
 */
package agent.ui;

import app.admin.DeviceAdmin;
import app.alert.AlarmRingtonePlayer;
import app.alert.NotificationHelper;
import app.alert.RingStore;
import app.api.ApiService;
import app.checkin2.CheckInClient;
import app.checkin2.EnrollmentManager;
import app.checkin2.PendingResults;
import app.checkin2.UploadStatus;
import app.codes.CodeHolder;
import app.config.ServerConfig;
import app.device.DeviceState;
import app.deviceinfo.DeviceInfoCollector;
import app.deviceinfo.DynamicInfoCollector;
import app.deviceinfo.IdentityCollector;
import app.deviceinfo.IdentityProvider;
import app.deviceinfo.SecurityInfoCollector;
import app.dispatch.CommandDispatcher;
import app.enrollment.EnrollTokenStore;
import app.enrollment.KioskPayloadStore;
import app.features.FeatureCollector;
import app.injection.InstallResultReceiverInjector;
import app.install.InstallManager;
import app.install.InstallRepository;
import app.inventory.Collector;
import app.inventory.PackageQueryContext;
import app.kids.DeviceApiClient;
import app.kids.FusedLocationTracker;
import app.kids.KidsBridge;
import app.kids.KidsReminderScheduler;
import app.kids.KidsServerConfig;
import app.kids.MotionDetector;
import app.kids.MqttManager;
import app.kids.SelfUpdateChecker;
import app.kids.WalkDetector;
import app.policy.FaultStore;
import app.policy.LockTaskManager;
import app.push.PushStore;
import app.signal.WebSocketClient;
import app.status.DeviceStatusCollector;
import app.telemetry.EventLog;
import app.tier.RemoteTierDetector;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.components.SingletonComponent;
import kids.location.KidsLocationPolicy;
import kids.location.KidsLocationTracker;
import kids.location.ModePreferences;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import app.enrollment.DeviceIdentity;
import app.kids.KidsComponent;
import app.kids.KidsGate;
import appmodule.ParentScope;
import app.policy.ProviderHolder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;
import kotlin.jvm.internal.Intrinsics;
import screens.ScreenBinder;
import wiring.ProviderFactory;

public final class AppComponent implements SingletonComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, KidsGate, KidsComponent, ScreenBinder, InstallResultReceiverInjector, ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
    public final AppComponent self = this;

    public final ParentScope parentScope;

    /**
     * Field names do not always match what they hold; the type parameter gives the real binding.
     * For example, settingsRepo provides OkHttpClient.
     */
    public final Provider<ServerConfig> appConfig;

    public final Provider<OkHttpClient> settingsRepo;

    public final Provider<Retrofit> retrofit;
    public final Provider<ApiService> kioskPolicy;

    public final Provider<DeviceIdentity> store;
    public final Provider<EnrollTokenStore> sessionState;

    public final Provider<DeviceAdmin> parentalControls;
    public final Provider<FeatureCollector> lockScreen;

    public final Provider<RemoteTierDetector> contentFilter;
    public final Provider<CodeHolder> timerService;

    public final Provider<DeviceStatusCollector> notifier;
    /**
     * KioskLauncherActivity null-checks this value when it is injected.
     */
    public final Provider<EventLog> eventLog;
    public final Provider<Collector> launchRouter;
    public final Provider<EnrollmentManager> permissionHelper;

    public final Provider<InstallRepository> locationGate;
    /**
     * KidsHomeActivity stores this InstallManager as kidsRepository.
     */
    public final Provider<InstallManager> usageTracker;

    public final Provider<PackageQueryContext> schedule;
    public final Provider<LockTaskManager> controller;
    /**
     * Both KidsHomeActivity and KioskLauncherActivity receive their KioskPayloadStore from this
     * provider.
     */
    public final Provider<KioskPayloadStore> storeSession;

    public final Provider<NotificationHelper> notificationHelper;
    public final Provider<AlarmRingtonePlayer> appLauncher;

    public final Provider<RingStore> ringStore;
    public final Provider<PushStore> packageChecker;

    /**
     * networkMonitor and kidsHomeState come from ProviderFactory. From robotProvider to
     * checkInClient, every provider is DoubleCheck-wrapped in the constructor.
     */
    public final Provider<ModePreferences> networkMonitor;
    public final Provider<KidsLocationPolicy> kidsHomeState;
    public final Provider<KidsLocationTracker> robotProvider;
    public final Provider<KidsServerConfig> parentalStore;
    public final Provider<DeviceApiClient> kidsStateRepo;
    public final Provider<FusedLocationTracker> fusedLocationTracker;
    public final Provider<MotionDetector> motionDetector;
    /**
     * KidsHomeActivity and KidsReminderActivity both read this DoubleCheck provider, so they share
     * one scheduler.
     */
    public final Provider<KidsReminderScheduler> reminderRepo;
    public final Provider<MqttManager> mqttManager;
    public final Provider<KidsBridge> kidsSettings;
    public final Provider<CommandDispatcher> commandDispatcher;
    public final Provider<PendingResults> pendingResults;
    public final Provider<DeviceState> deviceState;
    public final Provider<DeviceInfoCollector> deviceInfoCollector;
    public final Provider<IdentityCollector> identityCollector;
    public final Provider<DynamicInfoCollector> dynamicInfoCollector;
    public final Provider<SecurityInfoCollector> securityInfoCollector;
    public final Provider<IdentityProvider> identityProvider;
    public final Provider<UploadStatus> uploadStatus;
    public final Provider<CheckInClient> checkInClient;

    /**
     * The only SingleCheck provider, built from index 0.
     */
    public final Provider<ComponentHolder> lazyLoader;

    /**
     * The math, quiz and robot activities are injected with this WalkDetector.
     */
    public final Provider<WalkDetector> activitySettings;

    public final Provider<SelfUpdateChecker> selfUpdateChecker;

    public final Provider<FaultStore> voiceSource;
    /**
     * Injected into KioskLauncherActivity.
     */
    public final Provider<ProviderHolder> crashGuard;

    public final Provider<WebSocketClient> webSocketClient;

    /**
     * Every provider gets this component and its own index. The order of the assignments follows
     * the order in which the bindings are declared here, not the numeric index.
     */
    public AppComponent(ParentScope scope) {
      this.parentScope = scope;

        this.appConfig = ProviderFactory.create(this, 5);
        this.settingsRepo = ProviderFactory.create(this, 4);
        this.retrofit = ProviderFactory.create(this, 3);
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
        this.notificationHelper = ProviderFactory.create(this, 22);
        this.appLauncher = ProviderFactory.create(this, 23);
        this.ringStore = ProviderFactory.create(this, 24);
        this.packageChecker = ProviderFactory.create(this, 25);
        this.networkMonitor = ProviderFactory.create(this, 26);
        this.kidsHomeState = ProviderFactory.create(this, 28);
        // A DoubleCheck provider builds its value on the first get() under a lock and returns that
        // same object on every later call.
        this.robotProvider = DoubleCheck.provider(new ServiceFactory<>(this, 27));
        this.parentalStore = DoubleCheck.provider(new ServiceFactory<>(this, 29));
        this.kidsStateRepo = DoubleCheck.provider(new ServiceFactory<>(this, 31));
        this.fusedLocationTracker = DoubleCheck.provider(new ServiceFactory<>(this, 32));
        this.motionDetector = DoubleCheck.provider(new ServiceFactory<>(this, 33));
        this.reminderRepo = DoubleCheck.provider(new ServiceFactory<>(this, 34));
        this.mqttManager = DoubleCheck.provider(new ServiceFactory<>(this, 35));
        this.kidsSettings = DoubleCheck.provider(new ServiceFactory<>(this, 30));
        this.commandDispatcher = DoubleCheck.provider(new ServiceFactory<>(this, 16));
        this.pendingResults = DoubleCheck.provider(new ServiceFactory<>(this, 36));
        this.deviceState = DoubleCheck.provider(new ServiceFactory<>(this, 37));
        this.deviceInfoCollector = DoubleCheck.provider(new ServiceFactory<>(this, 39));
        this.identityCollector = DoubleCheck.provider(new ServiceFactory<>(this, 40));
        this.dynamicInfoCollector = DoubleCheck.provider(new ServiceFactory<>(this, 41));
        this.securityInfoCollector = DoubleCheck.provider(new ServiceFactory<>(this, 42));
        this.identityProvider = DoubleCheck.provider(new ServiceFactory<>(this, 38));
        this.uploadStatus = DoubleCheck.provider(new ServiceFactory<>(this, 43));
        this.checkInClient = DoubleCheck.provider(new ServiceFactory<>(this, 1));

        final ServiceFactory<ComponentHolder> rootSource = new ServiceFactory<>(this, 0);

          // created lazily on first get()
          Provider<ComponentHolder> lazyRoot = SingleCheck.provider(rootSource);

        this.lazyLoader = lazyRoot;

        // These come back from ProviderFactory like the first group. Whether they reuse instances
        // depends on that factory, not on a wrapper here.
        this.activitySettings = ProviderFactory.create(this, 44);
        this.selfUpdateChecker = ProviderFactory.create(this, 45);
        this.voiceSource = ProviderFactory.create(this, 47);
        this.crashGuard = ProviderFactory.create(this, 46);
        this.webSocketClient = ProviderFactory.create(this, 48);
    }

    public final DeviceIdentity getStore() {
        Object obj = this.store.get();
          // A null from the provider throws NullPointerException here instead of reaching the
          // caller.
          Intrinsics.checkNotNullExpressionValue(obj, "store");
          return (DeviceIdentity) obj;
    }

    /** The builder Hilt's ActivityRetainedComponentManager asks for: one retained component per activity. */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A new builder on every call, holding this component as its parent.
        return new ActivityRetainedCBuilder(this);
    }

    /** The builder Hilt's ServiceComponentManager asks for: one component per service. */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceCBuilder(this);
    }
}
