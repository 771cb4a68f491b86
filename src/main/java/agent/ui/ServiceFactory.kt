/*
 * Builds objects on demand for a dependency container. Each ServiceFactory holds the AppComponent
 * and a fixed index, and get() switches on that index to construct one type, taking its
 * collaborators from the container's other providers. The networking pieces are layered: an
 * OkHttpClient with interceptors, a Retrofit instance that uses the client from
 * container.settingsRepo with a kotlinx serialization converter, and the ApiService implementation
 * created from container.retrofit. The command handlers are gathered into a set and handed to
 * CommandDispatcher as a list.
 */
package agent.ui

import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import app.admin.DeviceAdmin
import app.alert.AlarmRingtonePlayer
import app.alert.NotificationHelper
import app.alert.RingStore
import app.api.ApiService
import app.checkin2.CheckInClient
import app.checkin2.EnrollmentManager
import app.checkin2.ReportBuilder
import app.checkin2.StatusReporter
import app.command.AdminCommandHandler
import app.command.AppsCommandHandler
import app.command.BasicCommandHandler
import app.command.DelegatingCommandHandler
import app.command.InventoryCommandHandler
import app.command.KioskCommandHandler
import app.command.RingCommandHandler
import app.command.StoreCommandHandler
import app.common.BaseCapabilities
import app.common.JsonFormats
import app.common.OwnerCapabilities
import app.config.ServerConfig
import app.deviceinfo.DeviceInfoCollector
import app.deviceinfo.DynamicInfoCollector
import app.deviceinfo.EventLog
import app.deviceinfo.IdentityCollector
import app.deviceinfo.IdentityProvider
import app.deviceinfo.SecurityInfoCollector
import app.dispatch.CommandDispatcher
import app.enrollment.DeviceIdentity
import app.enrollment.EnrollTokenStore
import app.enrollment.KioskPayloadStore
import app.features.FeatureCollector
import app.http.ServerConfigInterceptor
import app.install.InstallManager
import app.install.InstallRepository
import app.inventory.Collector
import app.inventory.PackageQueryContext
import app.kids.DeviceApiClient
import app.kids.FusedLocationTracker
import app.kids.KidsBridge
import app.kids.KidsCommandHandler
import app.kids.KidsPairCommand
import app.kids.KidsReminderScheduler
import app.kids.KidsServerConfig
import app.kids.MotionDetector
import app.kids.MqttManager
import app.kids.SelfUpdateChecker
import app.kids.WalkDetector
import app.location.LocationStore
import app.network.NetworkModule
import app.codes.CodeHolder
import app.policy.FaultStore
import app.policy.LockTaskManager
import app.policy.ProviderHolder
import app.push.PushStore
import app.signal.WebSocketClient
import app.status.DeviceStatusCollector
import app.tier.RemoteTierDetector
import com.welrorix.agent.admin.AdminReceiver
import dagger.internal.Provider
import java.lang.reflect.Proxy
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import java.util.ArrayDeque
import java.util.Collections
import java.util.HashSet
import kids.location.KidsLocationPolicy
import kids.location.KidsLocationTracker
import kids.location.ModePreferences

/** Creates new instances for the provider accessor. */
class ServiceFactory<T>(
    val container: AppComponent,
    val index: Int,
) : Provider<T> {
    /**
     * The result is cast to T without a check, so because of erasure a mismatch between index and
     * the type the caller expects only surfaces where the caller uses the value. Any index outside
     * 0 to 48 throws AssertionError carrying that index. Collaborators come from other providers'
     * get(), so whether they are shared instances depends on those providers, not on this method.
     */
    override fun get(): T =
        when (index) {
            // Hands this factory itself to ComponentHolder rather than a built object.
            0 -> ComponentHolder(this)
            // Takes eleven collaborators; tokenStore comes from container.getStore() rather than
            // from a provider's get().
            1 -> CheckInClient(
                api = container.kioskPolicy.get(),
                enrollment = container.permissionHelper.get(),
                tokenStore = container.getStore(),
                requestFactory = container.notifier.get(),
                dispatcher = container.commandDispatcher.get(),
                pending = container.pendingResults.get(),
                telemetryCollector = container.deviceState.get(),
                telemetrySource = container.identityProvider.get(),
                eventStore = container.eventLog.get(),
                authTokenProvider = container.launchRouter.get(),
                syncStatus = container.uploadStatus.get(),
            )
            2 -> {
                val retrofit = container.retrofit.get()
                // A class that is not an interface is rejected here, before any proxy is created,
                // with an explicit message.
                if (!ApiService::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                // Rejects generic service interfaces, including inherited ones
                val pending = ArrayDeque<Class<*>>(1)
                pending.add(ApiService::class.java)
                // Breadth-first walk over ApiService and all of its superinterfaces. For example,
                // if ApiService extended an interface Base<T>, the loop would throw "Type
                // parameters are unsupported on Base which is an interface of ApiService" (with
                // full class names).
                while (!pending.isEmpty()) {
                    val candidate = pending.removeFirst()
                    if (candidate.typeParameters.size != 0) {
                        val message = StringBuilder("Type parameters are unsupported on ")
                        message.append(candidate.name)
                        if (candidate != ApiService::class.java) {
                            message.append(" which is an interface of ")
                            message.append(ApiService::class.java.name)
                        }
                        throw IllegalArgumentException(message.toString())
                    }
                    // Queues the direct superinterfaces of the current class. An interface reached
                    // along two paths is checked twice, which only repeats a read-only test.
                    Collections.addAll(pending, *candidate.interfaces)
                }
                // Retrofit builds a dynamic proxy that implements ApiService, so every API method
                // call is routed through the retrofit instance taken from the container.
                retrofit.create(ApiService::class.java)
            }
            3 -> {
                val client = container.settingsRepo.get()
                val converterFactories = ArrayList<Any?>()
                val callAdapterFactories = ArrayList<Any?>()
                val baseUrl = "https://server.example/".toHttpUrl()
                val pathSegments = baseUrl.pathSegments
                // OkHttp reports a trailing slash as an empty last path segment. A base path of
                // "/" passes, while "/api" has the last segment "api" and throws. Retrofit
                // resolves relative endpoint paths against this base, and without the slash the
                // last segment would be replaced.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                val json = JsonFormats.json
                val contentType = NetworkModule.contentType
                // Request and response bodies are converted with the shared JsonFormats.json
                // instance, using NetworkModule.contentType as the media type.
                converterFactories.add(json.asConverterFactory(contentType))
                // Retrofit's builder adds its built-in call adapters and converters around the ones
                // given here.
                val builder = Retrofit.Builder().client(client).baseUrl(baseUrl)
                // The entries are stored as Any?, so each is cast back to Converter.Factory here;
                // an entry of another type would throw ClassCastException while the Retrofit
                // instance is being built.
                converterFactories.forEach { builder.addConverterFactory(it as Converter.Factory) }
                callAdapterFactories.forEach { builder.addCallAdapterFactory(it as CallAdapter.Factory) }
                builder.build()
            }
            4 -> {
                // Level NONE makes this interceptor log nothing, although it is still installed.
                val logging = HttpLoggingInterceptor()
                logging.level = HttpLoggingInterceptor.Level.NONE
                val builder = OkHttpClient.Builder()
                // OkHttp runs application interceptors in the order they are added, so
                // ServerConfigInterceptor sees each request before the logging interceptor does.
                builder.addInterceptor(ServerConfigInterceptor(container.appConfig.get()))
                builder.addInterceptor(logging)
                builder.build()
            }
            5 -> ServerConfig(container.parentScope.app)
            // identity comes from container.getStore(), while the other arguments come from
            // provider get() calls.
            6 -> EnrollmentManager(
                api = container.kioskPolicy.get(),
                identity = container.getStore(),
                tokenStore = container.sessionState.get(),
                collector = container.notifier.get(),
                eventLog = container.eventLog.get(),
                launcher = container.launchRouter.get(),
            )
            7 -> DeviceIdentity(container.parentScope.app)
            8 -> EnrollTokenStore(container.parentScope.app)
            9 -> {
                val context = container.parentScope.app
                val featureCollector = container.lockScreen.get()
                val detector = container.contentFilter.get()
                val oemAdapter = container.timerService.get()
                val admin = container.parentalControls.get()
                // Device-owner status is read once, when the collector is built. The collector
                // keeps that value even if ownership changes later.
                val isDeviceOwner = admin.devicePolicyManager.isDeviceOwnerApp(context.packageName)
                // The owner-only capability list is passed only when the app is device owner;
                // otherwise it is empty, while BaseCapabilities.values is always passed.
                DeviceStatusCollector(
                    packageName = context.packageName,
                    isDeviceOwner = isDeviceOwner,
                    featureCollector = featureCollector,
                    detector = detector,
                    statusStore = oemAdapter,
                    deviceOwnerRestrictions = if (isDeviceOwner) OwnerCapabilities.values else emptyList(),
                    dispatchers = BaseCapabilities.values,
                )
            }
            10 -> FeatureCollector(container.parentalControls.get())
            // Uses the system DevicePolicyManager directly, together with the AdminReceiver
            // component for this app.
            11 -> DeviceAdmin(
                container.parentScope.app.getSystemService(Context.DEVICE_POLICY_SERVICE)
                    as DevicePolicyManager,
                AdminReceiver.component(container.parentScope.app),
            )
            12 -> RemoteTierDetector()
            // Picks the first listed holder whose value is 0. Kotlin's first throws
            // NoSuchElementException when no element matches.
            13 -> listOf(CodeHolder(1), CodeHolder(0)).first { it.value == 0 }
            14 -> EventLog(container.parentScope.app)
            15 -> Collector(container.parentScope.app)
            16 -> {
                val scope = container.parentScope
                // Several handler types appear more than once with a different integer or provider
                // argument. Each get() call here asks the provider again, so whether those calls
                // return one shared instance is up to the provider.
                val handlers = arrayListOf(
                    BasicCommandHandler(),
                    DelegatingCommandHandler(3, container.lockScreen.get().collectFeatures()),
                    AppsCommandHandler(container.schedule.get(), 0),
                    AppsCommandHandler(container.schedule.get(), 1),
                    InventoryCommandHandler(container.usageTracker.get(), 1),
                    InventoryCommandHandler(container.usageTracker.get(), 0),
                    KioskCommandHandler(
                        container.controller.get(),
                        container.storeSession.get(),
                        ComponentName(scope.app.packageName, "com.welrorix.agent.KioskHomeAlias"),
                        scope.app,
                        0,
                    ),
                    KioskCommandHandler(
                        container.controller.get(),
                        container.storeSession.get(),
                        ComponentName(scope.app.packageName, "com.welrorix.agent.KioskHomeAlias"),
                        scope.app,
                        1,
                    ),
                    AdminCommandHandler(container.parentalControls.get(), 2),
                    AdminCommandHandler(container.parentalControls.get(), 0),
                    AdminCommandHandler(container.parentalControls.get(), 1),
                    DelegatingCommandHandler(1, container.notificationHelper.get()),
                    RingCommandHandler(container.appLauncher.get(), 0),
                    RingCommandHandler(container.appLauncher.get(), 1),
                    StoreCommandHandler(1, container.parentalControls.get(), container.ringStore.get()),
                    AdminCommandHandler(container.parentalControls.get(), 3),
                    DelegatingCommandHandler(2, container.packageChecker.get()),
                    StoreCommandHandler(0, container.networkMonitor.get(), container.robotProvider.get()),
                    DelegatingCommandHandler(scope.app),
                    KidsPairCommand(
                        container.parentalStore.get(),
                        container.kidsSettings.get(),
                        container.getStore(),
                    ),
                    KidsCommandHandler(container.kidsSettings.get()),
                )
                // Copying into a HashSet keeps only one of any handlers that compare equal. The
                // resulting iteration order follows hashing, not the order of the list above.
                val handlerSet = if (handlers.isEmpty()) {
                    Collections.emptySet()
                } else if (handlers.size == 1) {
                    Collections.singleton(handlers[0])
                } else {
                    Collections.unmodifiableSet(HashSet(handlers))
                }
                // CommandDispatcher receives the handlers as a list in the set's iteration order.
                CommandDispatcher(handlerSet.toList())
            }
            // Uses the same container.settingsRepo provider that supplies Retrofit's HTTP client
            // in case 3.
            17 -> InstallManager(container.parentScope.app, container.locationGate.get(),
                container.settingsRepo.get())
            18 -> InstallRepository()
            19 -> PackageQueryContext(container.parentScope.app)
            20 -> {
                val admin = container.parentalControls.get()
                // Both the DevicePolicyManager and the admin component come from the single
                // DeviceAdmin-like object returned by container.parentalControls.
                LockTaskManager(admin.devicePolicyManager, admin.component)
            }
            21 -> KioskPayloadStore(container.parentScope.app)
            22 -> NotificationHelper(container.parentScope.app)
            23 -> AlarmRingtonePlayer(container.parentScope.app)
            24 -> RingStore(container.parentScope.app, container.parentalControls.get())
            25 -> PushStore(container.parentScope.app)
            26 -> ModePreferences(container.parentScope.app)
            27 -> KidsLocationTracker(container.parentScope.app, container.networkMonitor.get(),
                container.kidsHomeState.get())
            28 -> KidsLocationPolicy(container.parentScope.app)
            29 -> KidsServerConfig(container.parentScope.app)
            // Takes twelve collaborators. Parameter names do not match the provider fields that
            // feed them (for example, modePrefs comes from networkMonitor), so tracing a
            // dependency means following the provider field, not the parameter name.
            30 -> KidsBridge(
                app = container.parentScope.app,
                config = container.parentalStore.get(),
                client = container.kidsStateRepo.get(),
                location = container.robotProvider.get(),
                fusedLocation = container.fusedLocationTracker.get(),
                walk = container.motionDetector.get(),
                modePrefs = container.networkMonitor.get(),
                policy = container.kidsHomeState.get(),
                identity = container.getStore(),
                tokenStore = container.sessionState.get(),
                reminders = container.reminderRepo.get(),
                mqtt = container.mqttManager.get(),
            )
            31 -> DeviceApiClient(container.parentalStore.get(), container.parentScope.app)
            32 -> FusedLocationTracker(container.parentScope.app, container.robotProvider.get())
            33 -> MotionDetector(container.parentScope.app)
            34 -> KidsReminderScheduler(container.parentScope.app, container.appLauncher.get())
            35 -> MqttManager(container.parentalStore.get())
            36 -> ReportBuilder()
            37 -> LocationStore(container.parentScope.app, container.packageChecker.get())
            38 -> {
                val deviceInfo = container.deviceInfoCollector.get()
                val identity = container.identityCollector.get()
                val dynamic = container.dynamicInfoCollector.get()
                val security = container.securityInfoCollector.get()
                // The four collectors are fetched once, when this provider builds the object, but
                // each lambda calls collect() again every time IdentityProvider invokes it. Data
                // is therefore gathered when it is used, not when the object is built.
                IdentityProvider(
                    deviceInfo = { deviceInfo.collect() },
                    identity = { identity.collect() },
                    dynamicInfo = { dynamic.collect() },
                    securityInfo = { security.collect() },
                )
            }
            39 -> DeviceInfoCollector(container.parentScope.app)
            40 -> IdentityCollector(container.parentScope.app)
            41 -> DynamicInfoCollector(container.parentScope.app, container.robotProvider.get())
            42 -> SecurityInfoCollector(container.parentScope.app, container.parentalControls.get())
            43 -> StatusReporter()
            44 -> WalkDetector(container.parentScope.app)
            45 -> SelfUpdateChecker(container.parentScope.app, container.kidsStateRepo.get(),
                container.usageTracker.get())
            46 -> ProviderHolder(container.voiceSource.get())
            47 -> FaultStore(container.parentScope.app)
            // Shares container.settingsRepo with Retrofit and container.appConfig with the
            // ServerConfigInterceptor set up in case 4.
            48 -> WebSocketClient(container.settingsRepo.get(), container.appConfig.get())
            else -> throw AssertionError(index)
        } as T
}
