package app

import app.feedback.ratings.ReviewLauncher
import app.feedback.ratings.ReviewPromptController
import com.google.android.play.core.review.ReviewManagerFactory
import io.bratavo.voi.onboarding.RideOnboardingNavigator
import app.rides.ui.RideRepository
import io.bratavo.voi.ride.RideSessionKeeper
import vehicles.VehiclesKeeper
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import app.parking.flow2.ParkingFlowConfigurationFetcher
import location.LocationAccessSource
import app.contentcards.RideActions
import app.location.follow.FollowUserLocationKeeper
import analytics.BrazeAnalyticsTracker
import analytics.BrazeUserAttributes
import analytics.BrazeUserProfile
import analytics.FirebaseAnalyticsTracker
import analytics.KeyValueStore
import analytics.SharedPreferencesStore
import apicall.ExceptionMapper
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.HttpErrorMapper
import app.geo.GeoFencerFactory
import app.geo.GeoFencerFactoryImpl
import app.geo.ZoneLocationHolder
import app.geo.ZoneLocationHolderImpl
import app.geo.ZoneSource
import app.zonearea.db.AreaDao
import androidx.room.Room
import io.bratavo.voi.room.VoiRoomDatabase
import auth.PreferencesAuthenticationStore
import featureconfig.BackendFeatures
import featureconfig.FeatureValue
import io.bratavo.voi.backend.ApiModelMapper
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.backend.VoiRiderDataMapper
import io.bratavo.voi.ride.RideController
import java.io.File
import network.NetworkStateKeeper
import app.callbacks6.RegistrationStore
import app.contentcards.BrazeBannerHandler
import app.geo.AreaStatusProvider
import app.geo.AreaStatusProviderImpl
import app.payment.redirect.PaymentRedirectCoordinator
import app.payment3.PaymentManager
import app.ride.notification.RideTypeSource
import app.ride.notification.RideTypeStore
import io.bratavo.voi.obvador.ReferralCodeStore
import app.analytics3.DeepLinkActionHolders
import app.analytics3.MapScreenHandlers
import io.bratavo.voi.backend.FeatureAreaMapper
import navigation.Actions
import ride.ResolverUiHost
import app.payment3.DeviceDataTokenKeeper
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
import app.analytics3.NavigationActionsHandler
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
import app.telemetry.TelemetrySdk
import app.ui.text.Clock
import app.user.UserInfoProvider
import app.user.UserInfoRepository
import app.user.UserSettings
import appinfo.AppInfo
import errors.CompositeErrorReporter
import errors.ErrorReporter
import adapters.ComponentBuilderProvider
import io.bratavo.common.localization.ResourceProviderImpl
import io.bratavo.voi.MainViewModel
import io.bratavo.voi.VoiApplication
import io.bratavo.voi.VoiBaseComponent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import locale.ContextLocalizer
import locale.LanguageContextLocalizer
import location.LocationProvider
import precheck.PrecheckTokenManager
import remoteconfig.FirebaseRemoteValuesFetcher
import remoteconfig.RemoteConfigStore
import remoteconfig.RemoteValuesProvider
import sync.ServerTimeSync
import ui.callbacks.ActivityCallbacks
import app.deeplink.AdjustDeeplinkResolver
import app.feature.config.FeatureOverrides
import app.feature.config.LocalFeatureToggles
import app.seldefen.ModelService
import app.ui5.LiveDataHolder
import app.ui5.LiveDataHolderImpl
import calvano.Detector
import dagger.Lazy
import locale.LanguagePreferences
import logging.Logger
import logging.RemoteErrorLogger
import map.geo.DistanceCalculator
import permissions.PermissionResolver
import permissions.PermissionResolverImpl
import ui.callbacks.ActivityCallbacksImpl
import vehicles.ClosestVehicleSelector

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
    val telemetry: Provider2<TelemetrySdk> = single { app.telemetry.DatadogTelemetry(appInfo.get(), context) }

    /** The log that goes to telemetry. */
    @JvmField
    val remoteLogger: Provider2<Logger2> = single { DatadogLogHandler(appInfo.get(), telemetry.get()) }

    /** Crash reports (Crashlytics). */
    @JvmField
    val crashReporter: Provider2<ResultCallback> = single { FirebaseErrorReporter() }

    @JvmField
    val eventLogger: Provider2<ErrorReporter> = single {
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

    // The backend.

    /** The rider's tokens as read from the app's preferences (UserAuth changes them). */
    @JvmField
    val authenticationStore: Provider2<PreferencesAuthenticationStore> = single { PreferencesAuthenticationStore(context) }

    @JvmField
    val networkStateKeeper: Provider2<NetworkStateKeeper> = single { NetworkStateKeeper() }

    /** The backend client's QA settings: the registry has no network delay, so responses are not held back. */
    @JvmField
    val backendFeatures: Provider2<BackendFeatures> = single {
        object : BackendFeatures {
            override fun networkDelay() = BackendFeatures.Feature { FeatureValue.Milliseconds(0) }
        }
    }

    /** Maps the backend's answers to the app's models (also the zone areas' features). */
    @JvmField
    val riderDataMapper: Provider2<ApiModelMapper> = single {
        VoiRiderDataMapper(eventLogger.get(), featuresProvider(featuresRegistry), jwtHelper.get())
    }

    @JvmField
    val backendClient: Provider2<BackendApi> = single {
        VoiRetrofitBackend(
            riderApi = VoiRetrofitBackend.createApi(BackendEndpoint.baseUrl(), serverTimeSync.get()),
            authenticationData = authenticationStore.get(),
            authentication = userAuth.get(),
            sessionStore = riderDataMapper.get(),
            exceptionsMapper = ExceptionMapper(HttpErrorMapper()),
            errorsDispatcher = eventLogger.get(),
            networkStateKeeper = networkStateKeeper.get(),
            clock = clockSource.get(),
            serverTimeSync = serverTimeSync.get(),
            jwtHelper = jwtHelper.get(),
            featuresRegistry = { backendFeatures.get() },
            logDispatcher = remoteLogger.get(),
            ioCoroutineContext = ioCoroutineContext.get(),
        )
    }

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
    val userSettings: Provider2<UserSettings> = single { io.bratavo.voi.user.SharedPrefsUserStore(context, logger.get(), io.bratavo.voi.user.SharedPrefsDataMapper) }

    @JvmField
    val userInfoProvider: Provider2<UserInfoProvider> = single { app.user.UserInfoProviderImpl(userSettings.get()) }

    /** The signed-in rider's profile and preferences. */
    @JvmField
    val sessionStore: Provider2<UserInfoRepository> = single { app.user.UserInfoRepositoryImpl(globalCoroutineScope.get(), userSettings.get(), brazeUserAttributes.get(), backendClient.get()) }

    @JvmField
    val locationProvider: Provider2<LocationProvider> = single { location.LocationProviderImpl(context, clockSource.get(), locationAccessSource.get(), listOf(crashReporter.get(), telemetry.get())) }

    @JvmField
    val analyticsEventDispatcher: Provider2<EventTracker> = single {
        CompositeEventTracker(brazeAnalyticsTracker.get(), adjustAnalytics.get(), firebaseAnalyticsTracker.get(), null)
    }

    /** Firebase Analytics: the events and the rider's user properties. */
    private val firebaseService: Provider2<tracking.FirebaseService> = single { tracking.FirebaseService(context) }

    @JvmField
    val firebaseAnalyticsTracker: Provider2<FirebaseAnalyticsTracker> = single { firebaseService.get() }

    @JvmField
    val brazeUserProfile: Provider2<BrazeUserProfile> = single { firebaseService.get() }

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
        precheck.PrecheckTokenManagerImpl(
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

    /** The zone the rider is in, fetched for the rider's location. */
    @JvmField
    val zoneLocationHolder: Provider2<ZoneLocationHolder> = single {
        ZoneLocationHolderImpl(backendClient.get(), globalCoroutineScope.get(), android.preference.PreferenceManager.getDefaultSharedPreferences(context))
    }

    /** The zone's areas, from the local cache or the backend. */
    @JvmField
    val zoneSource: Provider2<ZoneSource> = single {
        app.geo.AreasPuller(
            globalCoroutineScope.get(),
            riderDataMapper.get() as FeatureAreaMapper,
            eventLogger.get(),
            userInfoProvider.get(),
            featuresExtractor.get(),
            backendClient.get(),
            areaDao.get(),
            userSettings.get(),
            clockSource.get(),
        )
    }

    /** The local cache of the zone areas (the app's Room database, VoiRoomDatabase_Impl). */
    private val areaDao: Provider2<AreaDao> = single {
        Room.databaseBuilder(context, VoiRoomDatabase::class.java, "voi-room-database").build().getDao()
    }

    @JvmField
    val geoFencerFactory: Provider2<GeoFencerFactory> = single { GeoFencerFactoryImpl(featuresExtractor.get()) }

    @JvmField
    val distanceCalculator: Provider2<DistanceCalculator> = single { app.features.HaversineDistanceCalculator() }

    @JvmField
    val permissionResolver: Provider2<PermissionResolver> = single { PermissionResolverImpl(context) }

    @JvmField
    val locationAccessSource: Provider2<LocationAccessSource> = single { location.LocationStatusRepository(application, permissionResolver.get()) }

    /** Braze: the rider's attributes and the events it takes. */
    private val brazeService: Provider2<analytics.BrazeService> = single {
        analytics.BrazeService(
            application,
            context,
            resourceProvider.get(),
            userInfoProvider.get(),
            eventLogger.get(),
            contentCardsRepository.get(),
            BrazeBannerHandler(featuresProvider(analyticsEventDispatcher)),
            globalCoroutineScope.get(),
            ioCoroutineContext.get(),
        )
    }

    @JvmField
    val brazeUserAttributes: Provider2<BrazeUserAttributes> = single { brazeService.get() }

    @JvmField
    val brazeAnalyticsTracker: Provider2<BrazeAnalyticsTracker> = single { brazeService.get() }

    /** Braze's content cards. */
    @JvmField
    val contentCardsRepository: Provider2<RideActions> = single { app.contentcards.ContentCardsRepository(application, eventLogger.get()) }

    @JvmField
    val referralCodeStore: Provider2<ReferralCodeStore> = single { io.bratavo.voi.obvador.ReferralCodeStoreImpl(userSettings.get()) }

    @JvmField
    val registrationStore: Provider2<RegistrationStore> = single { app.callbacks6.RegistrationStoreImpl(userSettings.get()) }

    /** The logging parameters sent with the backend's events. */
    @JvmField
    val apiEventFactory: Provider2<ApiEventFactory> = single { app.backend.apicall.DefaultApiEventFactory() }

    @JvmField
    val paymentManager: Provider2<PaymentManager> = single {
        app.payment3.PaymentManagerImpl(
            userSettings.get(),
            backendClient.get(),
            apiEventFactory.get(),
            analyticsEventDispatcher.get(),
            geoData.get(),
            featuresRegistry.get(),
            globalCoroutineScope.get(),
        )
    }

    /** The rider's pending payments. */
    @JvmField
    val pendingPaymentsKeeper: Provider2<PendingPaymentsDataSource> = single { io.bratavo.voi.pendingPayments.PendingPaymentViewModel(backendClient.get()) }
    /** The home's debt card over the rider's pending payments (the card DebtContentCardViewModel shows). */
    val pendingPaymentsCardOwner: Provider2<app.contentcard.PendingPaymentsCardOwner> = single {
        app.contentcard.PendingPaymentsCardOwner(resourceProvider.get(), analyticsEventDispatcher.get(), pendingPaymentsKeeper.get(), analyticsEventDispatcher.get())
    }
    /** The payment awaiting verification (a carrier-billed payment's), shared by the screens that pay. */
    val paymentVerificationState: Provider2<app.state2.StateHolder> = single { app.state2.StateHolderImpl() }

    @JvmField
    val paymentRedirectCoordinator: Provider2<PaymentRedirectCoordinator> = single { app.payment.redirect.PaymentRedirectCoordinatorImpl(backendClient.get(), paymentManager.get(), resourceProvider.get(), globalCoroutineScope.get()) }

    /** The wallet's pass, vouchers and credits. */
    @JvmField
    val passKeeper: Provider2<app.subscription.PassKeeper> = single {
        // Observed for the app's life, as the wallet reads its current value.
        app.subscription.PassKeeperImpl(globalCoroutineScope.get(), backendClient.get(), geoData.get(), analyticsEventDispatcher.get()).apply { state.observeForever { } }
    }

    @JvmField
    val vouchersKeeper: Provider2<wallet.voucher.VouchersKeeper> = single { wallet.voucher.VouchersKeeperImpl(globalCoroutineScope.get(), backendClient.get()) }

    @JvmField
    val creditsKeeper: Provider2<wallet3.CreditsKeeper> = single {
        wallet3.CreditsKeeperImpl(globalCoroutineScope.get(), geoData.get(), backendClient.get(), brazeUserAttributes.get())
    }

    /** The rider's rentals. */
    @JvmField
    val rideManager: Provider2<RideRepository> = single {
        io.bratavo.voi.ride.rides2.RideManagerImpl(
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
    val rideSessionKeeper: Provider2<RideSessionKeeper> = single { io.bratavo.voi.ride.RideSessionKeeperImpl(backendClient.get(), globalCoroutineScope.get()) }

    /** Records the ride's track while TrackRideService runs. */
    val rideTracker: Provider2<ridetracking.RideTracker> = single { ridetracking.RideTracker(locationProvider.get()) }

    /** When failed reaction tests lock a zone's rides (kept in the app's preferences). */
    @JvmField
    val lockoutPolicy: Provider2<app.ride.lockout.LockoutPolicy> = single {
        app.ride.lockout.DefaultLockoutPolicy(io.bratavo.voi.ride.lockout.SharedPreferencesReactionTestFailureStore(context, com.google.gson.Gson()), clockSource.get())
    }

    /** The ride in progress. */
    @JvmField
    val rideFlow: Provider2<RideController> = single {
        io.bratavo.voi.ride.RideViewModel(
            rideSessionKeeper.get(),
            vehiclesKeeper.get(),
            sessionStore.get(),
            reviewLauncher.get(),
            analyticsEventDispatcher.get(),
            mapScreenHandlers.get(),
            featuresProvider(followUserLocationKeeper),
            resourceProvider.get(),
            rideOnboardingNavigator.get(),
            eventLogger.get(),
            featuresRegistry.get(),
            geoData.get(),
            bookingAnalyticsSessionsStorage.get(),
        )
    }

    /** The feedback reasons offered after a ride or a helmet's return, and the rider's answers. */
    @JvmField
    val feedbackManager: Provider2<feedback.model.TagCatalog> = single {
        feedback.model.TagCatalog(backendClient.get() as VoiRetrofitBackend, globalCoroutineScope.get())
    }

    /** The vehicles on the map. */
    @JvmField
    val vehiclesKeeper: Provider2<VehiclesKeeper> = single {
        vehicles.VehiclesKeeperImpl(
            globalCoroutineScope.get(),
            backendClient.get(),
            clockSource.get(),
            mapScreenHandlers.get(),
            geoData.get(),
            userInfoProvider.get(),
            userSettings.get(),
            bookingAnalyticsSessionsStorage.get(),
            featuresProvider(followUserLocationKeeper),
            apiEventFactory.get(),
            hyreVehicles.get(),
            featuresProvider(analyticsSession),
            featuresProvider(rideFlow),
            locationProvider.get(),
            featuresRegistry.get(),
        )
    }

    /** The partner's (Hyre) cars near the rider, with their prices. */
    @JvmField
    val hyreVehicles: Provider2<hyre.pricing.VehicleSource> = single {
        hyre.pricing.HyreManager(
            globalCoroutineScope.get(),
            hyre.api.HyreApiRetrofitImpl(null, ioCoroutineContext.get(), clockSource.get(), ExceptionMapper(HttpErrorMapper())),
            eventLogger.get(),
            geoData.get(),
            clockSource.get(),
            featuresRegistry.get(),
            userSettings.get(),
        )
    }

    /** The rider's analytics session, as the vehicles keeper labels its events. */
    @JvmField
    val analyticsSession: Provider2<ride.Labeled> = single { vehicles.AnalyticsSessionLabel() }

    /** One VPS attempt at a time (ARCore session, coverage, localization), shared by its screen and view model. */
    @JvmField
    val vpsController: Provider2<app.ar.vps.VpsController> = single {
        app.ar.vps.ArCoreSessionLifecycleHelperImpl(
            globalCoroutineScope.get(), locationProvider.get(), userSettings.get(), app.ar.vps.VpsLogger(), analyticsEventDispatcher.get(),
        )
    }

    /** The VPS flow's outcome (location, session) that the end of the ride sends. */
    @JvmField
    val vpsEndRideInfoKeeper: Provider2<vps.EndRideInfoKeeper> = single { vps.EndRideInfoKeeperImpl() }

    @JvmField
    val cameraPermissionsKeeper: Provider2<permissions.CameraPermissionsKeeper> = single { permissions.CameraPermissionsKeeper(context) }

    /** Asks the rider for a store review when the ride flow prompts one. */
    @JvmField
    val reviewLauncher: Provider2<ReviewLauncher> = single {
        app.feedback.ratings.PlayStoreReviewManager(
            ReviewManagerFactory.create(context),
            eventLogger.get(),
            debugLogger.get(),
            reviewManager.get(),
            globalCoroutineScope.get(),
        )
    }

    /** The rider's store review requests, which the review launcher and the rating offer screen share. */
    @JvmField
    internal val reviewManager: Provider2<app.feedback.ratings.ReviewManager> = single { ReviewPromptController(userSettings.get()) }

    /** The onboarding shown before a ride. */
    @JvmField
    val rideOnboardingNavigator: Provider2<RideOnboardingNavigator> = single {
        io.bratavo.voi.onboarding.OnboardingRepository(geoData.get(), userSettings.get(), analyticsEventDispatcher.get(), featuresRegistry.get())
    }

    /** Keeps the map on the rider's location. */
    @JvmField
    val followUserLocationKeeper: Provider2<FollowUserLocationKeeper> = single {
        app.location.follow.FollowUserLocationKeeperImpl(
            locationProvider.get(),
            mapScreenHandlers.get(),
            appRideState.get(),
            analyticsEventDispatcher.get(),
            globalCoroutineScope.get(),
        )
    }

    /** The analytics sessions of the rider's bookings. */
    @JvmField
    val bookingAnalyticsSessionsStorage: Provider2<KeyValueStore> = single {
        SharedPreferencesStore(context.getSharedPreferences("booking_analytics_sessions", Context.MODE_PRIVATE))
    }

    @JvmField
    val featuresExtractor: Provider2<FeaturesExtractor> = single { app.features.GeoFeatureRepository(ioCoroutineContext.get()) }

    /** The parking flow's configuration. */
    @JvmField
    val parkingFlowConfigurationFetcher: Provider2<ParkingFlowConfigurationFetcher> = single { app.parking.flow2.ParkingFlowConfigurationFetcherImpl(backendClient.get(), debugLogger.get(), calvanoModelPrefetcher.get()) }

    /** The parking photo: its upload to the address the backend gives, its check, and the screens of the parking flow. */
    @JvmField
    val photoUploader: Provider2<photoupload.PhotoUploader> = single {
        photoupload.RetrofitPhotoUploader(
            retrofit2.Retrofit.Builder().baseUrl(BackendEndpoint.baseUrl())
                .addCallAdapterFactory(apicall.ResultCallAdapterFactory(null, null)).build()
                .create(photoupload.PhotoUploadApi::class.java),
            apiEventFactory.get(), analyticsEventDispatcher.get(), locationProvider.get(), ioCoroutineContext.get(),
        )
    }

    @JvmField
    val imageProcessor: Provider2<photoupload.ImageProcessor> = single { photoupload.GlideImageProcessor(context, eventLogger.get(), ioCoroutineContext.get()) }

    @JvmField
    val parkingAppraiser: Provider2<io.bratavo.voi.photocapture.ParkingAppraiser> = single {
        io.bratavo.voi.photocapture.RealtimeAssessor(photoUploader.get(), backendClient.get(), clockSource.get())
    }

    @JvmField
    val parkingNavigator: Provider2<app.parking.flow.ParkingNavigator> = single {
        app.parking.flow.ParkingNavigatorImpl().apply {
            rideSessionState = geoData.get()
            featuresRegistry = this@AppComponent.featuresRegistry.get()
            navigator = navigationHelper.get()
            analyticsTracker = analyticsEventDispatcher.get()
        }
    }

    /** The rider's activity score and its zone configuration, and which badge dialogs were shown. */
    @JvmField
    val activityScoreFetcher: Provider2<activityscore.ActivityScoreFetcher> = single { activityscore.ActivityScoreFetcherImpl(debugLogger.get(), backendClient.get()) }

    @JvmField
    val activityScoreStorage: Provider2<activityscore.ActivityScoreStorage> = single { activityscore.SharedPreferencesActivityScoreStorage(context) }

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
        app.payment3.PaymentDeviceDataTokenKeeperImpl(
            globalCoroutineScope.get(),
            userInfoProvider.get(),
            backendClient.get(),
            app.payment2.NonceFetcher(context),
        )
    }

    @JvmField
    val rideTypeSource: Provider2<RideTypeSource> = single { RideTypeStore() }

    @JvmField
    val appRideState: Provider2<ResolverUiHost> = single { io.bratavo.voi.ride.RideStateSource(rideFlow.get(), rideManager.get(), featuresRegistry.get()) }

    /** The destination search's places: forward geocoding at the map services (MapboxEndpoint). */
    @JvmField
    val destinationGeocoder: Provider2<destination.DestinationSuggestion> = single {
        io.bratavo.mapbox.geocoding.api.retrofit.MapboxGeocodingApiRetrofitImpl(app.network.callbacks.NetworkTraceDispatcher(emptyList()), ioCoroutineContext.get(), resourceProvider.get())
    }

    /** The picked destination, its walking route (the map services' directions) and the recent searches. */
    @JvmField
    val destinationSuggestionsManager: Provider2<io.bratavo.voi.directions.DestinationSuggestionsManager> = single {
        io.bratavo.voi.directions.DestinationSuggestionsManagerImpl(
            locationProvider.get(),
            io.bratavo.mapbox.directions.api.retrofit.MapboxDirectionsApiRetrofitImpl(app.network.callbacks.NetworkTraceDispatcher(emptyList()), ioCoroutineContext.get(), resourceProvider.get()),
            userSettings.get(),
            globalCoroutineScope.get(),
        )
    }

    /** The zone area the rider tapped on the map, or the parking place suggested; the zone sheet shows it. */
    @JvmField
    val areaSelector: Provider2<app.geo.AreaSelector> = single { app.geo.AssociatedAreaKeeperImpl(destinationSuggestionsManager.get(), globalCoroutineScope.get()) }

    /** The parking spot a riding rider reserved from the zone sheet. */
    @JvmField
    val parkingSpotSelectionKeeper: Provider2<parking.reservation.ParkingSpotSelectionKeeper> = single {
        parking.reservation.ParkingSpotSelectionKeeperImpl(
            appRideState.get(), featuresRegistry.get(), zoneSource.get(), destinationSuggestionsManager.get(), globalCoroutineScope.get(), backendClient.get(), eventLogger.get(),
        )
    }

    /** The map's vehicle markers: a tapped marker's precheck by its position. */
    @JvmField
    val kartaVehiclesKeeper: Provider2<vehicles.KartaVehiclesKeeper> = single {
        vehicles.KartaVehiclesKeeperImpl(
            globalCoroutineScope.get(), backendClient.get(), clockSource.get(), geoData.get(), userInfoProvider.get(),
            featuresRegistry.get(), apiEventFactory.get(), locationProvider.get(), featuresProvider(appRideState),
        )
    }

    /** The safety center's stored emergency contact and contacts-permission decision. */
    @JvmField
    val talviViaStore: Provider2<io.bratavo.voi.talvivia.data.TalviViaStore> = single { io.bratavo.voi.talvivia.data.SharedPreferencesTalviViaStore(context) }

    /** The holders of the actions left for the screens; MainViewModel resets them. */
    @JvmField
    val actions: Provider2<Actions> = single { deepLinkActionHolders.get() }

    /** The map screen's handlers: the same holders, the camera's going through the map holder. */
    @JvmField
    val mapScreenHandlers: Provider2<MapScreenHandlers> = single { deepLinkActionHolders.get() }

    private val deepLinkActionHolders: Provider2<DeepLinkActionHolders> = single { DeepLinkActionHolders() }

    // Navigation and the start.

    @JvmField
    val navigationHelper: Provider2<NavigationHelper> = single {
        NavigationHelperImpl(eventLogger.get(), resourceProvider.get(), globalCoroutineScope.get(), featuresRegistry.get())
    }

    // The Google sign-in screen the login host offers.
    val googleSignIn: Provider2<app.login.SignInProvider> = single { app.login.GoogleSignInProvider(context, resourceProvider.get(), eventLogger.get()) }

    @JvmField
    val navigationActions: Provider2<NavigationActionsHandler> = single {
        NavigationManager(userInfoProvider.get(), eventLogger.get(), navigationHelper.get(), geoData.get(), globalCoroutineScope.get())
    }

    @JvmField
    val closestVehicleSelector: Provider2<ClosestVehicleSelector> = single {
        vehicles.ClosestVehicleSelectorImpl(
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
        app.analytics3.DeepLinkRouter(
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
            userAuth.get(),
        )
    }

    @JvmField
    val activityCallbacks: Provider2<ActivityCallbacks> = single { ActivityCallbacksImpl() }

    /** MainActivity's attach/detach callbacks. */
    @JvmField
    val vehicleAlerts: Provider2<ActivityCallbacks> = single { activityCallbacks.get() }

    @JvmField
    val languagePreferences: Provider2<LanguagePreferences> = single { locale.LanguagePreferencesImpl(userSettings.get(), resourceProvider.get(), featuresRegistry.get()) }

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
    val v1ModelAssessor: Provider2<Detector> = single { calvano.RemoteModelDetector(analyticsEventDispatcher.get()) }

    /** The second parking-photo model, read from the remote model service's file (the camera screen's). */
    @JvmField
    val v2ModelAssessor: Provider2<calvano.Scorer> = single { calvano.LocalModelScorer(modelService.get()) }

    /** The parking photo's vehicle detection settings (the camera screen's). */
    @JvmField
    val calvanoConfigSource: Provider2<app.calvano.CalvanoConfigSource> = single {
        app.calvano.CalvanoConfigProvider(parkingFlowConfigurationFetcher.get(), sessionManager.get(), featuresProvider(featuresRegistry), calvanoDebugOverride.get())
    }

    /** The remote parking-photo model, kept in the app's files. */
    @JvmField
    val modelService: Provider2<ModelService> = single {
        app.seldefen.CalvanoModelServiceImpl(
            app.seldefen.LiveRemoteModelStore(),
            File(context.filesDir, "calvano_models"),
            context.cacheDir,
            globalCoroutineScope.get(),
        )
    }

    /** The parking-photo detection config the QA menu forces, read by the model's config provider. */
    @JvmField
    val calvanoDebugOverride: Provider2<app.calvano.DebugOverride> = single { app.calvano.DebugOverride() }

    @JvmField
    val calvanoModelPrefetcher: Provider2<CalvanoModelInitializer> = single {
        CalvanoModelInitializer(ridePreferences.get(), featuresProvider(featuresRegistry), modelService.get(), featuresProvider(v1ModelAssessor))
    }

    @JvmField
    val liveUpdateManager: Provider2<RideNotifier> = single {
        RideNotifier(context, featuresRegistry.get(), appRideState.get())
    }

    private val embedRegistry: Provider2<EmbedRegistry> = single { EmbedRegistry() }

    // What the screens' view models take (ViewModelMap).

    @JvmField
    val internetChecker: Provider2<app.navigation2.InternetChecker> = single { app.navigation2.NetworkCheckerImpl(ioCoroutineContext.get()) }

    /** The support chat's address, for the rider's zone, language and time zone. */
    @JvmField
    val supportUrlProvider: Provider2<app.ui.callbacks3.SupportUrlProvider> = single {
        app.ui.callbacks3.SupportChatUrl(languagePreferences.get(), geoData.get(), app.navigation2.SystemTimeZoneProvider())
    }

    /** The dialog texts of the backend's errors. */
    @JvmField
    val backendErrorResourceProvider: Provider2<app.backend.apicall.BackendErrorResourceProvider> = single {
        app.backend.apicall.PaymentErrorMapper(resourceProvider.get())
    }

    @JvmField
    val lastLoginProviderStore: Provider2<app.login.LastLoginProviderStore> = single { app.login.SharedPreferencesLastLoginStore(context) }

    /** The country of the phone number screen and its country picker. */
    val countrySelector: Provider2<app.login.CountrySelector> = single { app.login.CountrySelectorImpl(app.login.SimCountryProvider(context), resourceProvider.get()) }

    /** Sign-in, token updates and sign-out, also the backend client's (its backend-reaching dependencies are Lazy). */
    @JvmField
    val userAuth: Provider2<app.user.UserAuth> = single {
        app.user.UserAuth(
            userSettings.get(),
            lastLoginProviderStore.get(),
            brazeUserAttributes.get(),
            adjustAnalytics.get(),
            brazeUserProfile.get(),
            crashReporter.get(),
            telemetry.get(),
            featuresProvider(navigationActions),
            featuresProvider(sessionStore),
            featuresProvider(geoData),
            featuresProvider(onboardingManager),
            analyticsEventDispatcher.get(),
            jwtHelper.get(),
            globalCoroutineScope.get(),
            featuresProvider(ridePreferences),
            featuresProvider(paymentManager),
            featuresProvider(ridePrerequisitesChecker),
            featuresProvider(ridePrerequisitesPostponeKeeper),
        )
    }

    /** The onboarding nudges, which sign-out works out again (the onboarding pager reports an acknowledged guide to it). */
    val onboardingManager: Provider2<app.functions5.NudgeHost> = single {
        io.bratavo.voi.onboarding.OnboardingManager(
            geoData.get(), paymentManager.get(), rideSessionKeeper.get(), sessionStore.get(), userSettings.get(),
            featuresRegistry.get(), rideOnboardingNavigator.get(), analyticsEventDispatcher.get(),
        )
    }

    /** The ride prerequisites in the rider's zone, which sign-out resets. */
    val ridePrerequisitesChecker: Provider2<app.ui.callbacks.RidePrerequisitesChecker> = single {
        app.ui.callbacks.RidePrerequisitesCheckerImpl(
            backendClient.get(), geoData.get(), paymentManager.get(), mapScreenHandlers.get(), userSettings.get(),
            analyticsEventDispatcher.get(), featuresRegistry.get(), globalCoroutineScope.get(),
        )
    }

    /** The identity verification providers' launchers (the names FragmentInjector gives them). */
    val ixsafenCaptureRunner: Provider2<identityverification.IxsafenLauncher> = single {
        identityverification.IxsafenLauncherImpl(com.ixsafen.android.sdk.capture.Ixsafen())
    }
    val ixsafenFlowLauncher: Provider2<identityverification.WorkflowLauncher> = single {
        identityverification.WorkflowLauncherImpl(com.ixsafen.workflow.IxsafenWorkflow())
    }
    val ixsafenResultHandler: Provider2<identityverification.InquiryFactory> = single { identityverification.PersonaInquiryFactory() }
    val consentLauncher: Provider2<identityverification.ConsentLauncher> = single { identityverification.IncodeSdkLauncher(context) }

    val ridePrerequisitesPostponeKeeper: Provider2<app.ui.callbacks.LoadingStateHolder> = single { app.ui.callbacks.LoadingStateHolder() }

    /** The 3-D Secure screen's payment pieces: Stripe, Braintree and the payment apps on the device. */
    val stripeClient: Provider2<app.payment3.StripeClient> = single { app.payment3.StripeClientImpl(context, resourceProvider.get()) }
    val braintreeManagerFactory: Provider2<io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory> =
        single { io.bratavo.voi.payment.ui.paymentmethods.bankcard.braintree.BraintreeManagerFactory() }
    val appChecker: Provider2<app.navigation2.AppChecker> = single { app.navigation2.PackageAppChecker(context) }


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
