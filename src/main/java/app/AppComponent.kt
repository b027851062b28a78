package app

import analytics.BrazeService
import app.backend.apicall.DefaultApiEventFactory
import app.callbacks6.RegistrationStore
import app.callbacks6.RegistrationStoreImpl
import app.contentcards.BrazeBannerHandler
import app.contentcards.ContentCardsRepository
import app.geo.AreaStatusProvider
import app.geo.AreaStatusProviderImpl
import app.payment.redirect.PaymentRedirectCoordinator
import app.payment.redirect.PaymentRedirectCoordinatorImpl
import app.payment3.PaymentManager
import app.payment3.PaymentManagerImpl
import app.ride.notification.RideTypeSource
import app.ride.notification.RideTypeStore
import app.rides.ui.RideRepository
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.obvador.ReferralCodeStoreImpl
import io.bratavo.voi.pendingPayments.PendingPaymentViewModel
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import io.bratavo.voi.ride.RideStateSource
import io.bratavo.voi.ride.rides2.RideManagerImpl
import location.LocationAccessSource
import location.LocationStatusRepository
import app.analytics3.DeepLinkActionHolders
import navigation.Actions
import ride.ResolverUiHost
import app.features.GeoFeatureRepository
import app.parking.flow2.ParkingFlowConfigurationFetcher
import app.parking.flow2.ParkingFlowConfigurationFetcherImpl
import app.payment2.NonceFetcher
import app.payment3.DeviceDataTokenKeeper
import app.payment3.PaymentDeviceDataTokenKeeperImpl
import io.bratavo.geo.FeaturesExtractor
import io.bratavo.voi.observability.errors.reporters.FirebaseErrorReporter
import app.network.callbacks.ResultCallback
import app.ride.notification.RideNotifier
import analytics.AdjustAnalytics
import analytics.AppStateLogger
import analytics.CompositeEventTracker
import analytics.EventTracker
import android.app.Application
import android.content.Context
import android.os.SystemClock
import app.analytics3.DeepLinkHandler
import app.analytics3.DeepLinkRouter
import app.analytics3.NavigationHandler2
import app.analytics3.NavigationManager
import app.coroutines.util.ApplicationModule
import app.di2.Provider2
import app.di2.ScopedProvider
import app.di4.CoroutineScopeHolder
import app.di4.MainViewModelFactory
import app.dispatch5.AppUpdateManager
import app.feature.config.FeatureRegistry
import app.feature.config.FeatureStore
import app.feature.config.FeaturesRegistry
import app.feature.config.VoiBackendFeaturesKeeper
import app.logging4.DatadogLogHandler
import app.navigation2.JwtHelper
import app.navigation2.JwtHelperImpl
import app.navigation2.NavigationHelper
import app.navigation2.NavigationHelperImpl
import app.network.callbacks.Logger2
import app.oyster.embed.EmbedRegistry
import app.resources.ResourceProvider
import app.seldefen.CalvanoModelInitializer
import app.shortcuts.AppInfoImpl
import app.shortcuts.ShortcutPublisherImpl
import app.shortcuts.ShortcutRefreshAdapter
import app.shortcuts.ShortcutRefresher
import app.telemetry.DatadogTelemetry
import app.telemetry.TelemetrySdk
import app.ui.text.Clock
import app.user.UserInfoProvider
import app.user.UserInfoProviderImpl
import app.user.UserInfoRepository
import app.user.UserInfoRepositoryImpl
import app.user.UserSettings
import appinfo.AppInfo
import errors.CompositeErrorReporter
import errors.ErrorReporter2
import adapters.ComponentBuilderProvider
import io.bratavo.common.localization.ResourceProviderImpl
import io.bratavo.voi.MainViewModel
import io.bratavo.voi.VoiApplication
import io.bratavo.voi.VoiBaseComponent
import io.bratavo.voi.user.SharedPrefsDataMapper
import io.bratavo.voi.user.SharedPrefsUserStore
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import locale.ContextLocalizer
import locale.LanguageContextLocalizer
import location.LocationProvider
import location.LocationProviderImpl
import precheck.PrecheckTokenManager
import precheck.PrecheckTokenManagerImpl
import remoteconfig.FirebaseRemoteValuesFetcher
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesProvider
import sync.ServerTimeSync
import ui.callbacks.ActivityCallbacks
import app.deeplink.AdjustDeeplinkResolver
import app.feature.config.FeatureOverrides
import app.feature.config.LocalFeatureToggles
import app.features.HaversineDistanceCalculator
import app.seldefen.ModelService
import app.ui5.LiveDataHolder
import app.ui5.LiveDataHolderImpl
import calvano.Detector
import calvano.RemoteModelDetector
import dagger.Lazy
import locale.LanguagePreferences
import locale.LanguagePreferencesImpl
import logging.Logger
import logging.RemoteErrorLogger
import map.geo.DistanceCalculator
import permissions.PermissionResolver
import permissions.PermissionResolverImpl
import ui.callbacks.ActivityCallbacksImpl
import vehicles.ClosestVehicleSelector
import vehicles.ClosestVehicleSelectorImpl

/**
 * The application component: it creates the app's classes with their constructors and hands them
 * out through providers. Each binding is made once, on first use, and kept for the life of the
 * process (a scoped provider); the view models (MainViewModel) are made new on every get().
 * BaseApplication builds it through ServiceComponentManager and reads the entry points below.
 */
class AppComponent(@JvmField val applicationModule: ApplicationModule) : VoiBaseComponent() {

    /** Makes a new object on every get(). */
    class SwitchingProvider<T>(private val factory: () -> T) : Provider2<T> {
        override fun get(): T = factory()
    }

    private fun <T> single(factory: () -> T): Provider2<T> = ScopedProvider.wrap(SwitchingProvider(factory))

    /** A binding handed on unbuilt, for classes that take it lazily (a dagger.Lazy). */
    private fun <T> featuresProvider(provider: Provider2<T>): Lazy<T> = ScopedProvider.asScoped(provider)

    private val context: Context get() = applicationModule.context

    private val application: Application get() = applicationModule.context as Application

    // Threads and time.

    /** The process-wide scope on the main thread; a failing child does not cancel the others. */
    @JvmField
    val globalCoroutineScope: Provider2<CoroutineScope> =
        single { CoroutineScopeHolder(SupervisorJob() + Dispatchers.Main) }

    @JvmField
    val uiCoroutineContext: Provider2<CoroutineContext> = single { Dispatchers.Main }

    @JvmField
    val ioCoroutineContext: Provider2<CoroutineContext> = single { Dispatchers.IO }

    @JvmField
    val clockSource: Provider2<Clock> = single {
        object : Clock {
            override fun currentTimeMillis(): Long = System.currentTimeMillis()
            override fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
        }
    }

    @JvmField
    val serverTimeSync: Provider2<ServerTimeSync> = single { ServerTimeSync(clockSource.get()) }

    // The app itself, its telemetry and its errors.

    @JvmField
    val appInfo: Provider2<AppInfo> = single { AppInfoImpl(context) }

    @JvmField
    val telemetry: Provider2<TelemetrySdk> = single { DatadogTelemetry(appInfo.get(), context) }

    /** The log that goes to telemetry. */
    @JvmField
    val remoteLogger: Provider2<Logger2> = single { DatadogLogHandler(appInfo.get(), telemetry.get()) }

    /** Crash reports (Crashlytics). */
    @JvmField
    val crashReporter: Provider2<ResultCallback> = single { FirebaseErrorReporter() }

    @JvmField
    val eventLogger: Provider2<ErrorReporter2> = single {
        CompositeErrorReporter(appInfo.get(), crashReporter.get(), telemetry.get())
    }

    /** Errors written to the remote log. */
    @JvmField
    val logger: Provider2<Logger> = single { RemoteErrorLogger(remoteLogger.get()) }

    @JvmField
    val resourceProvider: Provider2<ResourceProvider> = single {
        ResourceProviderImpl(context, listOf(crashReporter.get(), telemetry.get()))
    }

    @JvmField
    val jwtHelper: Provider2<JwtHelper> = single { JwtHelperImpl(ioCoroutineContext.get(), eventLogger.get()) }

    // Features and remote configuration.

    /** Remote configuration values. */
    @JvmField
    val sessionManager: Provider2<RemoteValuesProvider> = single {
        RemoteConfigStore(FirebaseRemoteValuesFetcher(globalCoroutineScope.get(), eventLogger.get()))
    }

    /** The features the backend switches on. */
    @JvmField
    val ridePreferences: Provider2<FeatureStore> = single {
        VoiBackendFeaturesKeeper(globalCoroutineScope.get(), locationProvider.get(), backendClient.get(), geoData.get())
    }

    /** The values set by hand in the QA menu. */
    @JvmField
    val featureOverrides: Provider2<FeatureOverrides> = single { LocalFeatureToggles(context) }

    @JvmField
    val qaMenuAccessibility: Provider2<LiveDataHolder> = single { LiveDataHolderImpl() }

    @JvmField
    val featuresRegistry: Provider2<FeatureRegistry> = single {
        FeaturesRegistry(featureOverrides.get(), sessionManager.get(), ridePreferences.get(), qaMenuAccessibility.get())
    }

    // The rider, the device and analytics.

    @JvmField
    val userSettings: Provider2<UserSettings> = single {
        SharedPrefsUserStore(context, logger.get(), SharedPrefsDataMapper)
    }

    @JvmField
    val userInfoProvider: Provider2<UserInfoProvider> = single { UserInfoProviderImpl(userSettings.get()) }

    /** The signed-in rider's profile and preferences. */
    @JvmField
    val sessionStore: Provider2<UserInfoRepository> = single {
        UserInfoRepositoryImpl(globalCoroutineScope.get(), userSettings.get(), brazeUserAttributes.get(), backendClient.get())
    }

    @JvmField
    val locationProvider: Provider2<LocationProvider> = single {
        LocationProviderImpl(context, clockSource.get(), locationAccessSource.get(), listOf(crashReporter.get(), telemetry.get()))
    }

    @JvmField
    val analyticsEventDispatcher: Provider2<EventTracker> = single {
        CompositeEventTracker(brazeAnalyticsTracker.get(), adjustAnalytics.get(), firebaseAnalyticsTracker.get(), null)
    }

    /** Adjust's link resolver, also its attribution listener. */
    private val adjustDeeplinkResolver: Provider2<AdjustDeeplinkResolver> = single {
        AdjustDeeplinkResolver(context, featuresProvider(analyticsEventDispatcher))
    }

    @JvmField
    val attributionListener: Provider2<AdjustDeeplinkResolver> = adjustDeeplinkResolver

    @JvmField
    val deeplinkResolver: Provider2<AdjustDeeplinkResolver> = adjustDeeplinkResolver

    @JvmField
    val adjustAnalytics: Provider2<AdjustAnalytics> = single {
        AdjustAnalytics(application, context, appInfo.get(), resourceProvider.get(), attributionListener.get())
    }

    @JvmField
    val precheckTokenStore: Provider2<PrecheckTokenManager> = single {
        PrecheckTokenManagerImpl(
            globalCoroutineScope.get(),
            backendClient.get(),
            locationProvider.get(),
            geoData.get(),
            userSettings.get(),
            userInfoProvider.get(),
            clockSource.get(),
            serverTimeSync.get(),
        )
    }

    // Zones, payments and rides, which the deep links and the update check reach.

    @JvmField
    val geoData: Provider2<AreaStatusProvider> = single {
        AreaStatusProviderImpl(
            zoneLocationHolder.get(),
            zoneSource.get(),
            globalCoroutineScope.get(),
            analyticsEventDispatcher.get(),
            geoFencerFactory.get(),
            locationProvider.get(),
            distanceCalculator.get(),
            brazeUserAttributes.get(),
            brazeUserProfile.get(),
        )
    }

    @JvmField
    val distanceCalculator: Provider2<DistanceCalculator> = single { HaversineDistanceCalculator() }

    @JvmField
    val permissionResolver: Provider2<PermissionResolver> = single { PermissionResolverImpl(context) }

    @JvmField
    val locationAccessSource: Provider2<LocationAccessSource> = single {
        LocationStatusRepository(application, permissionResolver.get())
    }

    /** Braze: the rider's attributes and the events it takes. */
    @JvmField
    val brazeUserAttributes: Provider2<BrazeService> = single {
        BrazeService(
            application,
            context,
            resourceProvider.get(),
            userInfoProvider.get(),
            eventLogger.get(),
            ContentCardsRepository(application as BaseApplication, eventLogger.get()),
            BrazeBannerHandler(featuresProvider(analyticsEventDispatcher)),
            globalCoroutineScope.get(),
            ioCoroutineContext.get(),
        )
    }

    @JvmField
    val brazeAnalyticsTracker: Provider2<BrazeService> = brazeUserAttributes

    @JvmField
    val referralCodeStore: Provider2<ReferralCodeStore> = single { ReferralCodeStoreImpl(userSettings.get()) }

    @JvmField
    val registrationStore: Provider2<RegistrationStore> = single { RegistrationStoreImpl(userSettings.get()) }

    @JvmField
    val paymentManager: Provider2<PaymentManager> = single {
        PaymentManagerImpl(
            userSettings.get(),
            backendClient.get(),
            DefaultApiEventFactory(),
            analyticsEventDispatcher.get(),
            geoData.get(),
            featuresRegistry.get(),
            globalCoroutineScope.get(),
        )
    }

    @JvmField
    val pendingPaymentsKeeper: Provider2<PendingPaymentsDataSource> = single { PendingPaymentViewModel(backendClient.get()) }

    @JvmField
    val paymentRedirectCoordinator: Provider2<PaymentRedirectCoordinator> = single {
        PaymentRedirectCoordinatorImpl(backendClient.get(), paymentManager.get(), resourceProvider.get(), globalCoroutineScope.get())
    }

    @JvmField
    val rideManager: Provider2<RideRepository> = single {
        RideManagerImpl(
            backendClient.get(),
            locationProvider.get(),
            geoData.get(),
            globalCoroutineScope.get(),
            paymentDeviceDataTokenKeeper.get(),
            rideSessionKeeper.get(),
            clockSource.get(),
            serverTimeSync.get(),
            featuresExtractor.get(),
            featuresRegistry.get(),
            parkingFlowConfigurationFetcher.get(),
        )
    }

    @JvmField
    val featuresExtractor: Provider2<FeaturesExtractor> = single { GeoFeatureRepository(ioCoroutineContext.get()) }

    @JvmField
    val parkingFlowConfigurationFetcher: Provider2<ParkingFlowConfigurationFetcher> = single {
        ParkingFlowConfigurationFetcherImpl(backendClient.get(), debugLogger.get(), calvanoModelPrefetcher.get())
    }

    /** Tagged debug lines, written to the remote log. */
    @JvmField
    val debugLogger: Provider2<logging.Logger2> = single {
        object : logging.Logger2 {
            override fun log(tag: String?, message: String) {
                remoteLogger.get().log(Logger2.LogLevel.DEBUG, tag, message)
            }
        }
    }

    @JvmField
    val paymentDeviceDataTokenKeeper: Provider2<DeviceDataTokenKeeper> = single {
        PaymentDeviceDataTokenKeeperImpl(globalCoroutineScope.get(), userInfoProvider.get(), backendClient.get(), NonceFetcher(context))
    }

    @JvmField
    val rideTypeSource: Provider2<RideTypeSource> = single { RideTypeStore() }

    @JvmField
    val appRideState: Provider2<ResolverUiHost> = single {
        RideStateSource(rideFlow.get(), rideManager.get(), featuresRegistry.get())
    }

    /** The holders of the actions left for the screens; MainViewModel resets them. */
    @JvmField
    val actions: Provider2<Actions> = single { DeepLinkActionHolders() }

    // Navigation and the start.

    @JvmField
    val navigationHelper: Provider2<NavigationHelper> = single {
        NavigationHelperImpl(eventLogger.get(), resourceProvider.get(), globalCoroutineScope.get(), featuresRegistry.get())
    }

    @JvmField
    val navigationActions: Provider2<NavigationHandler2> = single {
        NavigationManager(userInfoProvider.get(), eventLogger.get(), navigationHelper.get(), geoData.get(), globalCoroutineScope.get())
    }

    @JvmField
    val closestVehicleSelector: Provider2<ClosestVehicleSelector> = single {
        ClosestVehicleSelectorImpl(
            rideFlow.get(),
            vehiclesKeeper.get(),
            locationProvider.get(),
            analyticsEventDispatcher.get(),
            sessionManager.get(),
            distanceCalculator.get(),
            ioCoroutineContext.get(),
            globalCoroutineScope.get(),
        )
    }

    @JvmField
    val deepLinkHandler: Provider2<DeepLinkHandler> = single {
        DeepLinkRouter(
            referralCodeStore.get(),
            registrationStore.get(),
            navigationActions.get(),
            paymentManager.get(),
            analyticsEventDispatcher.get(),
            featuresRegistry.get(),
            eventLogger.get(),
            closestVehicleSelector.get(),
            pendingPaymentsKeeper.get(),
            remoteLogger.get(),
            rideFlow.get(),
            rideManager.get(),
            deeplinkResolver.get(),
            rideTypeSource.get(),
            paymentRedirectCoordinator.get(),
        )
    }

    @JvmField
    val appUpdateManager: Provider2<AppUpdateManager> = single {
        AppUpdateManager(appRideState.get(), featuresRegistry.get(), ridePreferences.get(), context)
    }

    @JvmField
    val mainViewModel: SwitchingProvider<MainViewModel> = SwitchingProvider {
        MainViewModel(
            deepLinkHandler.get(),
            appUpdateManager.get(),
            navigationActions.get(),
            sessionStore.get(),
            actions.get(),
            brazeUserProfile.get(),
            userSettings.get(),
            jwtHelper.get(),
            uiCoroutineContext.get(),
            zoneLocationHolder.get(),
        )
    }

    @JvmField
    val activityCallbacks: Provider2<ActivityCallbacks> = single { ActivityCallbacksImpl() }

    /** MainActivity's attach/detach callbacks. */
    @JvmField
    val vehicleAlerts: Provider2<ActivityCallbacks> = single { activityCallbacks.get() }

    @JvmField
    val languagePreferences: Provider2<LanguagePreferences> = single {
        LanguagePreferencesImpl(userSettings.get(), resourceProvider.get(), featuresRegistry.get())
    }

    @JvmField
    val contextLocalizer: Provider2<ContextLocalizer> = single {
        LanguageContextLocalizer(resourceProvider.get(), languagePreferences.get())
    }

    @JvmField
    val shortcutRefresher: Provider2<ShortcutRefresher> = single { ShortcutRefreshAdapter(ShortcutPublisherImpl(context)) }

    @JvmField
    val appStateLogger: Provider2<AppStateLogger> = single {
        AppStateLogger(analyticsEventDispatcher.get(), locationProvider.get(), globalCoroutineScope.get())
    }

    /** The first (V1) parking-photo model, downloaded when the remote model is switched off. */
    @JvmField
    val v1ModelAssessor: Provider2<Detector> = single { RemoteModelDetector(analyticsEventDispatcher.get()) }

    @JvmField
    val calvanoModelPrefetcher: Provider2<CalvanoModelInitializer> = single {
        CalvanoModelInitializer(ridePreferences.get(), featuresProvider(featuresRegistry), modelService.get(), featuresProvider(v1ModelAssessor))
    }

    @JvmField
    val liveUpdateManager: Provider2<RideNotifier> = single {
        RideNotifier(context, featuresRegistry.get(), appRideState.get())
    }

    private val embedRegistry: Provider2<EmbedRegistry> = single { EmbedRegistry() }

    // Entry points.

    /** The flag that turns Hilt's fragment context fix off is bound nowhere. */
    override fun getFlags(): Set<Boolean> = emptySet()

    override fun getBuilderProvider(): ComponentBuilderProvider = ComponentBuilderProvider(this)

    override val config: ContextLocalizer
        get() = contextLocalizer.get()

    override fun getMainViewModelFactory(): MainViewModelFactory = MainViewModelFactory(mainViewModel)

    override fun getRegistry(): EmbedRegistry = embedRegistry.get()

    override fun inject(voiApplication: VoiApplication) {
        voiApplication.appStateLogger = appStateLogger.get()
        voiApplication.appComponentsManager = shortcutRefresher.get()
        voiApplication.voiDatadog = telemetry.get()
        voiApplication.appInfo = appInfo.get()
        voiApplication.liveUpdateManager = liveUpdateManager.get()
        voiApplication.calvanoModelPrefetcher = calvanoModelPrefetcher.get()
    }
}
