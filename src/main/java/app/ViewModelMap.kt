/*
 * Maps a requested view model class to a newly built instance whose constructor arguments are read
 * from AppComponent providers at the moment of the request, and returns null for classes it does
 * not list. The choice is an exact Class equality test, so a subclass of a listed class also
 * yields null. Branches take three shapes. Plain construction uses providers alone. A second shape
 * also takes a SavedStateHandle built from the CreationExtras. Assisted construction hands a
 * factory object to the creation callback stored under Hilt's CREATION_CALLBACK_KEY, so that the
 * screen can supply runtime arguments. Some branches also build small helper objects inline
 * instead of taking them from the component.
 */
package app

import app.payment.pelsanix.AddPelsanixViewModel
import app.payment3.StripeCardPaymentCreator
import app.camera.ui.AddPayPalViewModel
import app.payment2.NonceFetcher
import app.payment.AvailablePaymentMethodContext
import app.payment.ui.PaymentMethodListViewModel
import app.render.AddAdyenViewModel

import app.ui.callbacks.RidePrerequisitesViewModel
import app.ui.text.HtmlSpanFormatter
import app.veldedex.SystemServiceProvider
import app.camera.CameraViewModel
import app.camera3.ScanCodeParser
import app.camera3.VehicleCodeScannerViewModel
import app.dalritec.ui.GroupRidesTermsViewModel
import app.functions5.GameLifecycleObserver
import app.functions5.ParkingGuideOnboardingViewModel
import activityscore3.ActivityScoreViewModel
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.SettingsViewModel
import app.subscription.EntryPoint
import app.subscription.detail.SolvaRenDetailLayoutViewModel
import app.compose3.SolvaRenPaygMethodViewModel
import app.network.callbacks.NetworkTraceDispatcher
import app.dispatch5.UpdateRequiredViewModel
import app.obvador.compose.ReferralInfoProviderImpl
import app.profile.ProfileViewModel as ProfileTabViewModel
import app.login.emailtokenvalidation.EmailTokenValidationViewModel as GraphEmailTokenValidationViewModel
import app.dorlenex.VehicleRideModesViewModel
import app.login.deviceswitch.DeviceSwitchViewModel
import app.login.otp.OtpVerificationViewModel
import app.login.linkaccount.LinkAccountViewModel
import app.linkemail.LinkEmailViewModel
import app.marketing.ui.MarketingSubscriptionViewModel
import app.talvivia.viewmodel.LocationTrackingViewModel
import app.talvivia.viewmodel.TalviViaViewModel
import app.BaseVoiApplication
import app.navigation2.FileDownloadHelper
import app.navigation2.MapsUriResolver
import app.receipts2.ReceiptDetailViewModel
import app.ui.lambdas2.HyreSettingsViewModel
import io.bratavo.voi.home.HomeFilterViewModel
import io.bratavo.voi.impact.ImpactDashboardViewModel
import io.bratavo.voi.login.EmailTokenValidationViewModel
import io.bratavo.voi.ride.CurrentRideSessionViewModel
import io.bratavo.voi.web.WebViewModel
import remoteconfig.RemoteConfigStore

/**
 * The view models whose constructors take the app's objects, made from the application component
 * (what Hilt's generated view model component holds). Any other class is left to the screen's
 * default factory. A view model's SavedStateHandle comes from the screen's creation extras.
 */
object ViewModelMap {

    @JvmStatic
    fun create(app: AppComponent, cls: Class<*>, extras: CreationExtras): ViewModel? = when (cls) {
        HomeFilterViewModel::class.java ->
            HomeFilterViewModel(app.vehiclesKeeper.get(), app.geoData.get(), app.featuresRegistry.get())
        // createSavedStateHandle throws IllegalArgumentException when the extras lack the
        // saved-state registry owner, view model store owner or view model keys, so this class can
        // only be made by a caller that passes the screen's full creation extras. The value from
        // sessionManager is cast to RemoteConfigStore and throws ClassCastException if it is
        // anything else.
        WebViewModel::class.java ->
            WebViewModel(
                app.uiCoroutineContext.get(),
                app.internetChecker.get(),
                app.backendClient.get(),
                app.authenticationStore.get(),
                app.eventLogger.get(),
                extras.createSavedStateHandle(),
                app.resourceProvider.get(),
                app.supportUrlProvider.get(),
                app.sessionManager.get() as RemoteConfigStore,
            )
        // This EmailTokenValidationViewModel is built directly, with nothing from the screen. Its
        // login-graph namesake, imported as GraphEmailTokenValidationViewModel, goes through the
        // creation callback further down.
        EmailTokenValidationViewModel::class.java ->
            EmailTokenValidationViewModel(
                app.uiCoroutineContext.get(),
                app.backendErrorResourceProvider.get(),
                app.userAuth.get(),
                app.userInfoProvider.get(),
                app.backendClient.get(),
                app.apiEventFactory.get(),
                app.analyticsEventDispatcher.get(),
            )
        MarketingSubscriptionViewModel::class.java ->
            MarketingSubscriptionViewModel(app.brazeUserAttributes.get(), app.uiCoroutineContext.get())
        HyreSettingsViewModel::class.java -> HyreSettingsViewModel(app.userSettings.get())
        io.bratavo.voi.directions.SearchLocationViewModel::class.java ->
            io.bratavo.voi.directions.SearchLocationViewModel(
                app.appRideState.get(),
                app.locationProvider.get(),
                app.destinationSuggestionsManager.get(),
                app.destinationGeocoder.get(),
                app.eventLogger.get(),
                app.languagePreferences.get(),
                app.analyticsEventDispatcher.get(),
                app.uiCoroutineContext.get(),
            )
        io.bratavo.voi.accidentReporting.AccidentReportingViewModel::class.java ->
            io.bratavo.voi.accidentReporting.AccidentReportingViewModel(
                app.rideSessionKeeper.get(), app.eventLogger.get(), app.backendErrorResourceProvider.get(),
                app.backendClient.get(), app.analyticsEventDispatcher.get(), app.uiCoroutineContext.get(),
            )
        io.bratavo.voi.onboarding.TwinRideWarningViewModel::class.java ->
            io.bratavo.voi.onboarding.TwinRideWarningViewModel(app.onboardingManager.get(), app.analyticsEventDispatcher.get())
        // cameraPermissionsKeeper also feeds VehicleCodeScannerViewModel, CameraViewModel and
        // VpsViewModel below.
        io.bratavo.voi.permission.CameraPermissionsViewModel::class.java ->
            io.bratavo.voi.permission.CameraPermissionsViewModel(app.cameraPermissionsKeeper.get())
        // The when's result type is ViewModel?, so OnboardingTypes, like GameLifecycleObserver
        // below, must extend ViewModel for this branch to compile.
        io.bratavo.voi.onboarding.OnboardingTypes::class.java -> io.bratavo.voi.onboarding.OnboardingTypes(
            app.analyticsEventDispatcher.get(), app.onboardingManager.get(), app.userSettings.get(), app.rideFlow.get(), app.geoData.get(),
            app.rideOnboardingNavigator.get())
        io.bratavo.voi.onboarding.RideOnboardingViewModel::class.java -> io.bratavo.voi.onboarding.RideOnboardingViewModel(app.geoData.get())
        io.bratavo.voi.onboarding.AreaOnboardingViewModel::class.java ->
            io.bratavo.voi.onboarding.AreaOnboardingViewModel(app.geoData.get(), app.resourceProvider.get())
        ParkingGuideOnboardingViewModel::class.java -> ParkingGuideOnboardingViewModel(app.uiCoroutineContext.get(), app.geoData.get())
        GameLifecycleObserver::class.java -> GameLifecycleObserver(app.geoData.get())
        io.bratavo.voi.help.faq.FaqMenuViewModel::class.java -> io.bratavo.voi.help.faq.FaqMenuViewModel(app.analyticsEventDispatcher.get())
        io.bratavo.voi.help.faq.FaqInfoPageViewModel::class.java -> io.bratavo.voi.help.faq.FaqInfoPageViewModel(app.analyticsEventDispatcher.get())
        UpdateRequiredViewModel::class.java ->
            UpdateRequiredViewModel(app.appUpdateManager.get(), app.uiCoroutineContext.get(), app.resourceProvider.get())
        // DorleNexViewModel receives globalCoroutineScope in addition to the UI context;
        // QaViewModel is the only other branch given that scope.
        io.bratavo.voi.dorleNex.DorleNexViewModel::class.java ->
            io.bratavo.voi.dorleNex.DorleNexViewModel(
                app.uiCoroutineContext.get(),
                app.backendClient.get(),
                app.globalCoroutineScope.get(),
                app.geoData.get(),
                app.analyticsEventDispatcher.get(),
            )
        // The SavedStateHandle is the only argument here that depends on the requesting screen;
        // the rest are providers.
        VehicleRideModesViewModel::class.java ->
            VehicleRideModesViewModel(
                app.uiCoroutineContext.get(),
                extras.createSavedStateHandle(),
                app.backendClient.get(),
                app.geoData.get(),
                app.analyticsEventDispatcher.get(),
            )
        // ScanCodeParser is constructed fresh for every scanner view model instead of coming from
        // the component. analyticsEventDispatcher is passed in two constructor positions, and both
        // are read from the same provider at this point.
        VehicleCodeScannerViewModel::class.java ->
            VehicleCodeScannerViewModel(
                app.rideFlow.get(),
                app.rideManager.get(),
                ScanCodeParser(),
                app.navigationActions.get(),
                app.analyticsEventDispatcher.get(),
                app.cameraPermissionsKeeper.get(),
                app.geoData.get(),
                app.uiCoroutineContext.get(),
                app.featuresRegistry.get(),
                app.userSettings.get(),
                app.analyticsEventDispatcher.get(),
                app.backendClient.get(),
            )
        // HtmlSpanFormatter is built inline, as it is for HowToParkViewModel; the remaining seven
        // arguments are providers.
        io.bratavo.voi.home.VehicleSelectionViewModel::class.java ->
            io.bratavo.voi.home.VehicleSelectionViewModel(
                app.vehiclesKeeper.get(), app.rideFlow.get(), app.resourceProvider.get(), app.geoData.get(), HtmlSpanFormatter(),
                app.analyticsEventDispatcher.get(), app.ridePrerequisitesChecker.get(), app.uiCoroutineContext.get(),
            )
        // MapsUriResolver is built per view model from the application module's context, not from
        // a provider. This is the only branch that reads parkingSpotSelectionKeeper.
        io.bratavo.voi.zone.ZoneInfoViewModel::class.java ->
            io.bratavo.voi.zone.ZoneInfoViewModel(
                app.areaSelector.get(), app.geoData.get(), app.uiCoroutineContext.get(), MapsUriResolver(app.applicationModule.context),
                app.eventLogger.get(), app.analyticsEventDispatcher.get(), app.resourceProvider.get(), app.parkingSpotSelectionKeeper.get(),
            )
        io.bratavo.voi.ride.InfoWithOptOutViewModel::class.java ->
            io.bratavo.voi.ride.InfoWithOptOutViewModel(app.userSettings.get(), app.resourceProvider.get())
        // VehicleBoundViewModel takes fifteen providers and nothing from the screen.
        // GroupRidesViewModel, DebtPaymentsViewModel and SolvaRenDetailLayoutViewModel also take
        // the same payment trio: pendingPaymentsKeeper, paymentDeviceDataTokenKeeper and
        // paymentVerificationState.
        io.bratavo.voi.ride.VehicleBoundViewModel::class.java ->
            io.bratavo.voi.ride.VehicleBoundViewModel(
                app.rideFlow.get(),
                app.backendClient.get(),
                app.analyticsEventDispatcher.get(),
                app.locationProvider.get(),
                app.pendingPaymentsKeeper.get(),
                app.resourceProvider.get(),
                app.userSettings.get(),
                app.paymentDeviceDataTokenKeeper.get(),
                app.lockoutPolicy.get(),
                app.uiCoroutineContext.get(),
                app.rideSessionKeeper.get(),
                app.ridePrerequisitesChecker.get(),
                app.vehiclesKeeper.get(),
                app.featuresRegistry.get(),
                app.paymentVerificationState.get(),
            )
        // FileDownloadHelper is built here with a new OkHttpClient for each view model instance.
        // The application module's context is cast to BaseVoiApplication, which throws
        // ClassCastException if that context is not a BaseVoiApplication.
        ReceiptDetailViewModel::class.java ->
            ReceiptDetailViewModel(
                app.uiCoroutineContext.get(),
                app.backendClient.get(),
                app.analyticsEventDispatcher.get(),
                extras.createSavedStateHandle(),
                FileDownloadHelper(app.applicationModule.context as BaseVoiApplication, okhttp3.OkHttpClient()),
            )
        // Besides GroupRidesViewModel, this is the one branch that takes kartaVehiclesKeeper. It
        // passes featuresExtractor uncast, whereas HomeFragment's injection narrows the same
        // provider to MapFeatureSource.
        io.bratavo.voi.ride.VehicleScanResolverViewModel::class.java ->
            io.bratavo.voi.ride.VehicleScanResolverViewModel(
                app.backendClient.get(),
                app.rideFlow.get(),
                app.vehiclesKeeper.get(),
                app.locationProvider.get(),
                app.apiEventFactory.get(),
                app.analyticsEventDispatcher.get(),
                app.ridePrerequisitesChecker.get(),
                app.uiCoroutineContext.get(),
                app.backendErrorResourceProvider.get(),
                app.geoData.get(),
                app.featuresExtractor.get(),
                app.featuresRegistry.get(),
                app.kartaVehiclesKeeper.get(),
            )
        // The current ride session model shares vpsEndRideInfoKeeper with VpsViewModel. It is the
        // only branch that reads rideTypeSource and parkingFlowConfigurationFetcher.
        CurrentRideSessionViewModel::class.java ->
            CurrentRideSessionViewModel(
                app.rideSessionKeeper.get(),
                app.rideFlow.get(),
                app.vehiclesKeeper.get(),
                app.locationProvider.get(),
                app.rideTypeSource.get(),
                app.uiCoroutineContext.get(),
                app.parkingFlowConfigurationFetcher.get(),
                app.geoData.get(),
                app.vpsEndRideInfoKeeper.get(),
            )
        // CameraViewModel receives both the v1 and v2 model assessors together with
        // calvanoConfigSource. SystemServiceProvider is built here around the application context
        // for each instance.
        CameraViewModel::class.java ->
            CameraViewModel(
                app.uiCoroutineContext.get(),
                app.cameraPermissionsKeeper.get(),
                app.calvanoConfigSource.get(),
                app.v1ModelAssessor.get(),
                app.v2ModelAssessor.get(),
                app.analyticsEventDispatcher.get(),
                app.eventLogger.get(),
                SystemServiceProvider(app.applicationModule.context),
            )
        // As with WebViewModel, the SavedStateHandle requires the owner keys in extras; the other
        // six arguments are providers.
        io.bratavo.voi.photocapture.PhotoCaptureViewModel::class.java ->
            io.bratavo.voi.photocapture.PhotoCaptureViewModel(
                app.imageProcessor.get(),
                app.parkingAppraiser.get(),
                app.photoUploader.get(),
                app.backendClient.get(),
                app.geoData.get(),
                extras.createSavedStateHandle(),
                app.uiCoroutineContext.get(),
            )
        // GroupRidesViewModel has the longest argument list here, twenty providers, and no screen
        // arguments. clockSource, serverTimeSync and jwtHelper appear in no other branch.
        io.bratavo.voi.ride.group.GroupRidesViewModel::class.java ->
            io.bratavo.voi.ride.group.GroupRidesViewModel(
                app.uiCoroutineContext.get(), app.rideFlow.get(), app.locationProvider.get(), app.backendClient.get(),
                app.clockSource.get(), app.serverTimeSync.get(), app.rideSessionKeeper.get(), app.apiEventFactory.get(),
                app.pendingPaymentsKeeper.get(), app.paymentDeviceDataTokenKeeper.get(), app.geoData.get(), app.mapScreenHandlers.get(),
                app.analyticsEventDispatcher.get(), app.paymentVerificationState.get(), app.jwtHelper.get(), app.vehiclesKeeper.get(),
                app.ridePrerequisitesChecker.get(), app.kartaVehiclesKeeper.get(), app.featuresRegistry.get(), app.lockoutPolicy.get(),
            )
        ride.CatchTheHelmetGameViewModel::class.java -> ride.CatchTheHelmetGameViewModel(
            app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(), app.resourceProvider.get(), app.lockoutPolicy.get())
        GroupRidesTermsViewModel::class.java ->
            GroupRidesTermsViewModel(
                app.uiCoroutineContext.get(),
                app.geoData.get(),
                app.rideFlow.get(),
                app.userSettings.get(),
            )
        // Two providers are narrowed here: featuresRegistry to FeaturesRegistry and backendClient
        // to VoiRetrofitBackend. Either cast throws ClassCastException at creation if the
        // component supplies another type. The analytics dispatcher is passed in two positions.
        io.bratavo.voi.feedback.endride.OffboardingViewModel::class.java ->
            io.bratavo.voi.feedback.endride.OffboardingViewModel(
                app.rideFlow.get(), app.feedbackManager.get(), app.analyticsEventDispatcher.get(), app.resourceProvider.get(),
                app.reviewLauncher.get(), app.geoData.get(), app.featuresRegistry.get() as app.feature.config.FeaturesRegistry,
                app.analyticsEventDispatcher.get(), app.backendClient.get() as io.bratavo.voi.backend.VoiRetrofitBackend, app.uiCoroutineContext.get(),
            )
        io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel::class.java ->
            io.bratavo.voi.feedback.helmet.HelmetFeedbackViewModel(
                app.rideFlow.get(),
                app.feedbackManager.get(),
                app.analyticsEventDispatcher.get(),
                app.eventLogger.get(),
                app.resourceProvider.get(),
                app.uiCoroutineContext.get(),
            )
        // A new SSEServiceProtocolImpl wrapping authenticationStore is built per view model.
        // WebViewModel is the only other branch that reads authenticationStore.
        LocationTrackingViewModel::class.java ->
            LocationTrackingViewModel(
                app.uiCoroutineContext.get(),
                app.backendClient.get(),
                io.bratavo.voi.talvivia.data.SSEServiceProtocolImpl(app.authenticationStore.get()),
                app.featuresRegistry.get(),
                app.analyticsEventDispatcher.get(),
            )
        // TalviViaViewModel is the only reader of talviViaStore, and it also takes a
        // SavedStateHandle from the screen's extras.
        TalviViaViewModel::class.java ->
            TalviViaViewModel(
                app.uiCoroutineContext.get(),
                app.backendClient.get(),
                app.appRideState.get(),
                app.talviViaStore.get(),
                app.sessionStore.get(),
                app.analyticsEventDispatcher.get(),
                app.locationProvider.get(),
                extras.createSavedStateHandle(),
            )
        // ReportVehicleViewModel needs only its SavedStateHandle and the backend client.
        ride.report.ReportVehicleViewModel::class.java ->
            ride.report.ReportVehicleViewModel(extras.createSavedStateHandle(), app.backendClient.get())
        // vpsController is the provider whose value StartFragmentInjector also puts into
        // VpsFragment.arCoreSessionHelper.
        vps.VpsViewModel::class.java ->
            vps.VpsViewModel(
                app.uiCoroutineContext.get(),
                app.userSettings.get(),
                app.vpsController.get(),
                app.locationProvider.get(),
                app.vpsEndRideInfoKeeper.get(),
                app.analyticsEventDispatcher.get(),
                app.cameraPermissionsKeeper.get(),
                app.appInfo.get(),
            )
        // SettingsViewModel takes thirteen providers and nothing from the screen.
        SettingsViewModel::class.java ->
            SettingsViewModel(
                app.uiCoroutineContext.get(),
                app.rideSessionKeeper.get(),
                app.sessionStore.get(),
                app.geoData.get(),
                app.appInfo.get(),
                app.languagePreferences.get(),
                app.backendClient.get(),
                app.featuresRegistry.get(),
                app.userAuth.get(),
                app.apiEventFactory.get(),
                app.backendErrorResourceProvider.get(),
                app.userSettings.get(),
                app.brazeUserProfile.get(),
            )
        io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel::class.java ->
            io.bratavo.voi.b2b.B2BPaymentRegistrationViewModel(app.uiCoroutineContext.get(), app.registrationStore.get(), app.paymentManager.get())
        io.bratavo.voi.profile.SocialLinksViewModel::class.java -> io.bratavo.voi.profile.SocialLinksViewModel(app.adjustAnalytics.get())
        io.bratavo.voi.profile.EditUserNameViewModel::class.java -> io.bratavo.voi.profile.EditUserNameViewModel(
            app.sessionStore.get(), app.uiCoroutineContext.get(), app.backendErrorResourceProvider.get())
        // NetworkTraceDispatcher is built here from emptyList() rather than taken from a provider.
        // QaViewModel also gets globalCoroutineScope and the calvano debug override.
        io.bratavo.voi.qa.QaViewModel::class.java -> io.bratavo.voi.qa.QaViewModel(
            app.featuresRegistry.get(), app.resourceProvider.get(), app.eventLogger.get(), app.remoteLogger.get(),
            NetworkTraceDispatcher(emptyList()), app.sessionManager.get(), app.globalCoroutineScope.get(),
            app.calvanoDebugOverride.get(), app.modelService.get())
        // FreeRideViewModel and ProfileTabViewModel each construct their own
        // ReferralInfoProviderImpl from geoData and backendClient, so the two view models never
        // share one instance.
        io.bratavo.voi.obvador.FreeRideViewModel::class.java -> io.bratavo.voi.obvador.FreeRideViewModel(
            app.backendClient.get(), app.paymentManager.get(), app.resourceProvider.get(), app.backendErrorResourceProvider.get(),
            app.analyticsEventDispatcher.get(), app.brazeUserAttributes.get(), app.adjustAnalytics.get(),
            ReferralInfoProviderImpl(app.geoData.get(), app.backendClient.get()), app.uiCoroutineContext.get())
        io.bratavo.voi.obvador.ReferralCodeViewModel::class.java -> io.bratavo.voi.obvador.ReferralCodeViewModel(
            app.backendClient.get(), app.referralCodeStore.get(), app.geoData.get(), app.paymentManager.get(), app.uiCoroutineContext.get())
        ImpactDashboardViewModel::class.java -> ImpactDashboardViewModel(app.backendClient.get(), app.uiCoroutineContext.get())
        // HelpViewModel narrows featuresRegistry to FeaturesRegistry, as OffboardingViewModel and
        // LanguageViewModel do; a mismatched type throws ClassCastException here.
        io.bratavo.voi.help.HelpViewModel::class.java -> io.bratavo.voi.help.HelpViewModel(
            app.featuresRegistry.get() as app.feature.config.FeaturesRegistry, app.analyticsEventDispatcher.get(), app.geoData.get(),
            app.resourceProvider.get(), app.sessionStore.get(), app.uiCoroutineContext.get())
        inbox.InboxViewModel::class.java -> inbox.InboxViewModel(app.uiCoroutineContext.get(), app.contentCardsRepository.get())
        // ActivityScoreEligibilityImpl is built inline from featuresRegistry, activityScoreFetcher
        // and geoData. featuresRegistry is then passed a second time as the last argument.
        ProfileTabViewModel::class.java -> ProfileTabViewModel(
            app.sessionStore.get(), app.vouchersKeeper.get(), app.geoData.get(),
            activityscore3.ActivityScoreEligibilityImpl(app.featuresRegistry.get(), app.activityScoreFetcher.get(), app.geoData.get()),
            ReferralInfoProviderImpl(app.geoData.get(), app.backendClient.get()), app.resourceProvider.get(),
            app.contentCardsRepository.get(), app.sessionManager.get(), app.analyticsEventDispatcher.get(),
            app.uiCoroutineContext.get(), app.featuresRegistry.get())
        io.bratavo.voi.profile.language.LanguageViewModel::class.java ->
            io.bratavo.voi.profile.language.LanguageViewModel(
                app.languagePreferences.get(),
                app.featuresRegistry.get() as app.feature.config.FeaturesRegistry,
                app.uiCoroutineContext.get(),
            )
        // DebtContentCardViewModel is the only reader of pendingPaymentsCardOwner.
        io.bratavo.voi.marketing.contentCard.DebtContentCardViewModel::class.java ->
            io.bratavo.voi.marketing.contentCard.DebtContentCardViewModel(app.pendingPaymentsCardOwner.get(), app.resourceProvider.get(), app.uiCoroutineContext.get())
        io.bratavo.voi.pendingPayments.DebtPaymentsViewModel::class.java ->
            io.bratavo.voi.pendingPayments.DebtPaymentsViewModel(
                app.uiCoroutineContext.get(),
                app.resourceProvider.get(),
                app.pendingPaymentsKeeper.get(),
                app.paymentManager.get(),
                app.analyticsEventDispatcher.get(),
                app.paymentDeviceDataTokenKeeper.get(),
                app.paymentVerificationState.get(),
            )
        pelsanix.verification.PelsanixVerificationViewModel::class.java ->
            pelsanix.verification.PelsanixVerificationViewModel(
                app.backendClient.get(),
                app.paymentVerificationState.get(),
                app.pendingPaymentsKeeper.get(),
                app.backendErrorResourceProvider.get(),
                app.paymentDeviceDataTokenKeeper.get(),
                app.uiCoroutineContext.get(),
            )
        // ThreeDSPaymentViewModel mixes a SavedStateHandle with payment providers.
        // braintreeManagerFactory is read nowhere else in this map.
        io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel::class.java ->
            io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel(
                extras.createSavedStateHandle(),
                app.braintreeManagerFactory.get(),
                app.resourceProvider.get(),
                app.paymentManager.get(),
                app.pendingPaymentsKeeper.get(),
                app.stripeClient.get(),
                app.eventLogger.get(),
                app.analyticsEventDispatcher.get(),
                app.appChecker.get(),
                app.uiCoroutineContext.get(),
                app.paymentDeviceDataTokenKeeper.get(),
            )
        // WalletViewModel reads passKeeper, vouchersKeeper and creditsKeeper together;
        // creditsKeeper appears in no other branch.
        io.bratavo.voi.wallet.WalletViewModel::class.java ->
            io.bratavo.voi.wallet.WalletViewModel(
                extras.createSavedStateHandle(),
                app.paymentManager.get(),
                app.passKeeper.get(),
                app.resourceProvider.get(),
                app.uiCoroutineContext.get(),
                app.geoData.get(),
                app.vouchersKeeper.get(),
                app.creditsKeeper.get(),
                app.analyticsEventDispatcher.get(),
                app.backendClient.get(),
                app.featuresRegistry.get(),
                app.locationProvider.get(),
            )
        // Like WebViewModel, this casts sessionManager to RemoteConfigStore, and it also takes a
        // SavedStateHandle from the extras.
        ActivityScoreViewModel::class.java ->
            ActivityScoreViewModel(
                app.uiCoroutineContext.get(),
                app.activityScoreFetcher.get(),
                app.activityScoreStorage.get(),
                app.analyticsEventDispatcher.get(),
                app.featuresRegistry.get(),
                app.sessionManager.get() as RemoteConfigStore,
                app.contentCardsRepository.get(),
                extras.createSavedStateHandle(),
                app.geoData.get(),
            )
        // ridePrerequisitesPostponeKeeper is read only by this progress view model.
        io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel::class.java ->
            io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel(app.ridePrerequisitesChecker.get(),
                app.resourceProvider.get(), app.geoData.get(), app.ridePrerequisitesPostponeKeeper.get(), extras.createSavedStateHandle())
        activityscore3.ActivityScoreBaseViewModel::class.java -> activityscore3.ActivityScoreBaseViewModel(
            app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(), app.activityScoreStorage.get(), app.geoData.get())
        // This is the direct-construction variant. DeviceSwitchConfirmationViewModel, further
        // down, receives its navigation key through the creation callback instead.
        DeviceSwitchViewModel::class.java ->
            DeviceSwitchViewModel(
                extras.createSavedStateHandle(),
                app.userAuth.get(),
                app.backendClient.get(),
                app.apiEventFactory.get(),
                app.uiCoroutineContext.get(),
            )
        // The three receipt list view models starting here take identical arguments in the same
        // order; only the class differs.
        io.bratavo.voi.history.RideReceiptsViewModel::class.java -> io.bratavo.voi.history.RideReceiptsViewModel(
            app.backendClient.get(), app.resourceProvider.get(), app.analyticsEventDispatcher.get(), app.uiCoroutineContext.get())
        io.bratavo.voi.history.BusinessReceiptsViewModel::class.java -> io.bratavo.voi.history.BusinessReceiptsViewModel(
            app.backendClient.get(), app.resourceProvider.get(), app.analyticsEventDispatcher.get(), app.uiCoroutineContext.get())
        io.bratavo.voi.history.SolvaRenReceiptsViewModel::class.java -> io.bratavo.voi.history.SolvaRenReceiptsViewModel(
            app.backendClient.get(), app.resourceProvider.get(), app.analyticsEventDispatcher.get(), app.uiCoroutineContext.get())
        io.bratavo.voi.history.RidesHistoryTabsViewModel::class.java -> io.bratavo.voi.history.RidesHistoryTabsViewModel(
            app.paymentManager.get(), app.resourceProvider.get(), app.uiCoroutineContext.get())
        parking.guide.ParkingGuideViewModel::class.java -> parking.guide.ParkingGuideViewModel(
            app.uiCoroutineContext.get(), app.geoData.get(), extras.createSavedStateHandle(), app.userSettings.get(), app.eventLogger.get())
        io.bratavo.voi.zone.parking.ParkingSuggestionViewModel::class.java -> io.bratavo.voi.zone.parking.ParkingSuggestionViewModel(app.eventLogger.get())
        // This and RidePrerequisitesViewModel below share the same first three arguments; only
        // this one also gets the UI coroutine context.
        io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel::class.java -> io.bratavo.voi.ridePrerequisites.PrerequisitesViewModel(
            app.resourceProvider.get(), app.ridePrerequisitesChecker.get(), app.geoData.get(), app.uiCoroutineContext.get())
        RidePrerequisitesViewModel::class.java -> RidePrerequisitesViewModel(
            app.resourceProvider.get(), app.ridePrerequisitesChecker.get(), app.geoData.get())
        io.bratavo.voi.obneVel.ObneVelViewModel::class.java -> io.bratavo.voi.obneVel.ObneVelViewModel(
            extras.createSavedStateHandle(), app.languagePreferences.get(), app.backendClient.get(), app.geoData.get(),
            app.analyticsEventDispatcher.get(), app.eventLogger.get(), app.backendErrorResourceProvider.get(), app.resourceProvider.get(),
            app.ridePrerequisitesChecker.get())
        identityverification.IdentityVerificationLaunchViewModel::class.java ->
            identityverification.IdentityVerificationLaunchViewModel(app.geoData.get(), app.backendClient.get(), app.ridePrerequisitesChecker.get(), app.uiCoroutineContext.get())
        // NotificationPermissionManagerImpl is constructed around permissionResolver for each view
        // model. locationAccessSource and permissionResolver are read by no other branch.
        io.bratavo.voi.permission.RuntimePermissionsViewModelNew::class.java ->
            io.bratavo.voi.permission.RuntimePermissionsViewModelNew(
                app.uiCoroutineContext.get(),
                app.locationAccessSource.get(),
                app.analyticsEventDispatcher.get(),
                app.locationProvider.get(),
                permissions.NotificationPermissionManagerImpl(app.permissionResolver.get()),
                app.userSettings.get(),
            )
        // The login graph's screens (login/NavEntryProvider): the options, the phone number and its code,
        // the last one for the arguments its entry's creation callback holds.
        login.LoginViewModel::class.java ->
            login.LoginViewModel(
                app.backendClient.get(),
                app.brazeUserProfile.get(),
                app.sessionManager.get(),
                app.userSettings.get(),
                app.lastLoginProviderStore.get(),
                app.userAuth.get(),
                app.apiEventFactory.get(),
                app.backendErrorResourceProvider.get(),
                app.analyticsEventDispatcher.get(),
                app.uiCoroutineContext.get(),
            )
        // countrySelector is shared by the country picker and the phone number input, both of
        // which are built directly.
        countrypicker.CountryPickerViewModel::class.java -> countrypicker.CountryPickerViewModel(app.countrySelector.get())
        login.phonenumberinput.PhoneNumberInputViewModel::class.java ->
            login.phonenumberinput.PhoneNumberInputViewModel(
                app.countrySelector.get(),
                app.backendClient.get(),
                app.apiEventFactory.get(),
                app.analyticsEventDispatcher.get(),
                app.uiCoroutineContext.get(),
                app.resourceProvider.get(),
            )
        subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel::class.java ->
            subscription.availableproducts.SolvaRenAvailableProductsLayoutViewModel(
                app.backendClient.get(), app.geoData.get(), app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(),
            )
        // In this assisted branch, extras must hold a creation callback under
        // CREATION_CALLBACK_KEY, or the !! throws NullPointerException. The callback receives this
        // anonymous Factory, and its result is what create returns. For example, a screen callback
        // that casts its argument to SolvaRenDetailLayoutViewModel.Factory and calls
        // create(productId, zoneId, null, null) gets a view model built from those four values
        // followed by ten providers.
        SolvaRenDetailLayoutViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : SolvaRenDetailLayoutViewModel.Factory {
                    // The providers are read when the callback calls create, not when
                    // ViewModelMap.create runs. If the callback never calls it, no view model is
                    // built and none of these providers is touched.
                    override fun create(productId: String, zoneId: String, transactionId: String?, launchArgs: EntryPoint?) =
                        SolvaRenDetailLayoutViewModel(
                            productId, zoneId, transactionId, launchArgs,
                            app.backendClient.get(), app.paymentManager.get(), app.pendingPaymentsKeeper.get(),
                            app.paymentDeviceDataTokenKeeper.get(), app.paymentVerificationState.get(), app.passKeeper.get(),
                            app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(), app.geoData.get(), app.featuresRegistry.get(),
                        )
                },
            )
        // The Factory here is made with a SAM-constructor lambda, which Kotlin allows only for a
        // functional interface. passSource is the value the screen's callback supplies.
        io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.Factory { passSource ->
                    io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel(
                        passSource, app.backendClient.get(), app.geoData.get(), app.locationProvider.get(), app.passKeeper.get(),
                        app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(), app.featuresRegistry.get(),
                    )
                },
            )
        subscription.cancel.SolvaRenCancellationViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : subscription.cancel.SolvaRenCancellationViewModel.Factory {
                    // Factory.create takes purchaseInfo first while the constructor takes it
                    // third, after productId and zoneId; keep this reordering when either
                    // signature changes.
                    override fun create(purchaseInfo: app.payment.ApiSession?, productId: String, zoneId: String) =
                        subscription.cancel.SolvaRenCancellationViewModel(
                            productId, zoneId, purchaseInfo, app.backendClient.get(), app.passKeeper.get(),
                            app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(),
                        )
                },
            )
        // SolvaRenPaygMethodViewModel gets zoneId, latitude and longitude from the callback and
        // only two providers.
        SolvaRenPaygMethodViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                SolvaRenPaygMethodViewModel.ViewModelFactory { zoneId, latitude, longitude ->
                    SolvaRenPaygMethodViewModel(zoneId, latitude, longitude, app.backendClient.get(), app.uiCoroutineContext.get())
                },
            )
        OtpVerificationViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : OtpVerificationViewModel.Factory {
                    // The object captures extras, so createSavedStateHandle runs inside create,
                    // when the callback invokes it. The navigation key and the handle both reach
                    // the view model.
                    override fun create(navKey: login.LoginDestination.VerifyOtpScreen) = OtpVerificationViewModel(
                        navKey,
                        app.uiCoroutineContext.get(),
                        extras.createSavedStateHandle(),
                        app.backendClient.get(),
                        app.analyticsEventDispatcher.get(),
                        app.apiEventFactory.get(),
                        app.userAuth.get(),
                        app.resourceProvider.get(),
                    )
                },
            )
        LinkAccountViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : LinkAccountViewModel.Factory {
                    // The route is the second constructor argument, after the UI context, whereas
                    // most callback-built view models here take their key first.
                    override fun create(route: login.LoginDestination.LinkAccountScreen) = LinkAccountViewModel(
                        app.uiCoroutineContext.get(), route, app.backendClient.get(), app.userAuth.get(),
                        app.backendErrorResourceProvider.get(), app.sessionManager.get(), app.analyticsEventDispatcher.get(),
                    )
                },
            )
        feature.login.emailinput.EmailInputViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : feature.login.emailinput.EmailInputViewModel.Factory {
                    // As in the OTP branch, the SavedStateHandle is created lazily inside create
                    // from the captured extras.
                    override fun create(navKey: login.LoginDestination.EmailInputScreen) = feature.login.emailinput.EmailInputViewModel(
                        navKey, app.userAuth.get(), app.backendClient.get(), app.analyticsEventDispatcher.get(), app.apiEventFactory.get(),
                        app.sessionManager.get(), app.uiCoroutineContext.get(), extras.createSavedStateHandle(),
                    )
                },
            )
        deviceswitch.DeviceSwitchConfirmationViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                deviceswitch.DeviceSwitchConfirmationViewModel.Factory { navKey ->
                    deviceswitch.DeviceSwitchConfirmationViewModel(
                        navKey, app.userAuth.get(), app.backendClient.get(), app.apiEventFactory.get(), app.uiCoroutineContext.get(),
                    )
                },
            )
        confirmemail.ConfirmExistingUserEmailViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : confirmemail.ConfirmExistingUserEmailViewModel.ConfirmEmailViewModelFactory {
                    override fun create(navKey: login.LoginDestination.ConfirmExistingUserEmailScreen) = confirmemail.ConfirmExistingUserEmailViewModel(
                        navKey, app.backendClient.get(), app.backendErrorResourceProvider.get(), app.analyticsEventDispatcher.get(),
                        app.apiEventFactory.get(), app.uiCoroutineContext.get(),
                    )
                },
            )
        // This branch passes the same seven providers as the directly built
        // EmailTokenValidationViewModel near the top, in the same order, preceded by the
        // navigation key; its factory interface is named ViewModelFactory.
        GraphEmailTokenValidationViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : GraphEmailTokenValidationViewModel.ViewModelFactory {
                    override fun create(navKey: login.LoginDestination.EmailTokenValidationScreen) = GraphEmailTokenValidationViewModel(
                        navKey, app.uiCoroutineContext.get(), app.backendErrorResourceProvider.get(), app.userAuth.get(), app.userInfoProvider.get(),
                        app.backendClient.get(), app.apiEventFactory.get(), app.analyticsEventDispatcher.get(),
                    )
                },
            )
        // This view model is built directly with a SavedStateHandle, unlike LinkEmailViewModel
        // just below, which comes through the callback.
        cu.LinkEmailDeeplinkViewModel::class.java ->
            cu.LinkEmailDeeplinkViewModel(
                extras.createSavedStateHandle(), app.backendClient.get(), app.backendErrorResourceProvider.get(),
                app.userAuth.get(), app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(),
            )
        LinkEmailViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : LinkEmailViewModel.Factory {
                    // As with LinkAccountViewModel, the route is the second argument, after the UI
                    // context.
                    override fun create(route: login.LoginDestination.LinkEmailScreen) = LinkEmailViewModel(
                        app.uiCoroutineContext.get(), route, app.backendClient.get(), app.backendErrorResourceProvider.get(),
                        app.userAuth.get(), app.eventLogger.get(), app.analyticsEventDispatcher.get(),
                    )
                },
            )
        io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel.Factory {
                    // The only screen argument is the isEditable flag that the callback passes in.
                    override fun create(isEditable: Boolean) = io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel(
                        isEditable, app.paymentManager.get(), app.resourceProvider.get(), app.backendErrorResourceProvider.get(),
                        app.appRideState.get(), app.apiEventFactory.get(), app.uiCoroutineContext.get(), app.analyticsEventDispatcher.get(),
                    )
                },
            )
        PaymentMethodListViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : PaymentMethodListViewModel.Factory {
                    // The callback may pass a null AvailablePaymentMethodContext, which is handed
                    // to the constructor unchanged.
                    override fun create(repository: AvailablePaymentMethodContext?) =
                        PaymentMethodListViewModel(repository, app.backendClient.get(), app.geoData.get())
                },
            )
        // The payment method type comes from the callback. Every add-payment branch from here down
        // is built directly.
        AddAdyenViewModel::class.java ->
            extras[dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.CREATION_CALLBACK_KEY]!!.invoke(
                object : AddAdyenViewModel.Factory {
                    override fun create(adyenPaymentType: payment.AdyenPaymentMethod) = AddAdyenViewModel(
                        adyenPaymentType, app.paymentManager.get(), app.resourceProvider.get(), app.analyticsEventDispatcher.get(),
                        app.eventLogger.get(), app.geoData.get(), app.appChecker.get(), app.uiCoroutineContext.get(),
                    )
                },
            )
        AddPayPalViewModel::class.java -> AddPayPalViewModel(
            app.backendClient.get(), app.geoData.get(), app.paymentManager.get(), app.resourceProvider.get(), app.languagePreferences.get(),
            app.uiCoroutineContext.get(),
        )
        googlepay.AddGooglePayViewModel::class.java -> googlepay.AddGooglePayViewModel(
            app.backendClient.get(), app.geoData.get(), app.paymentManager.get(), app.resourceProvider.get(), app.uiCoroutineContext.get(),
        )
        // A NonceFetcher is built from the application context for each instance;
        // AddJalriViaCardViewModel builds a separate one the same way.
        io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel::class.java -> io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel(
            app.backendClient.get(), app.geoData.get(), app.paymentManager.get(), app.sessionStore.get(), NonceFetcher(app.applicationModule.context),
            app.resourceProvider.get(), app.analyticsEventDispatcher.get(), app.eventLogger.get(), app.uiCoroutineContext.get(),
        )
        // resourceProvider.get()::getString is a bound reference: the provider is read once, here,
        // and the function keeps that instance. JalriViaCardCollector is built around a second
        // resourceProvider.get() call.
        io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel::class.java -> io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel(
            app.eventLogger.get(), app.analyticsEventDispatcher.get(), app.geoData.get(), app.paymentManager.get(), app.backendErrorResourceProvider.get(),
            app.resourceProvider.get()::getString, app.backendClient.get(), NonceFetcher(app.applicationModule.context),
            io.bratavo.voi.payment.ui.add.card.jalrivia.JalriViaCardCollector(app.resourceProvider.get()), app.uiCoroutineContext.get(),
        )
        // AddTwintViewModel, AddMobilePayViewModel and AddCyrazoRecurringViewModel share the same
        // first four arguments, including paymentRedirectCoordinator; the latter two also take
        // appChecker.
        payment.twint.ui.AddTwintViewModel::class.java -> payment.twint.ui.AddTwintViewModel(
            app.backendClient.get(), app.geoData.get(), app.resourceProvider.get(), app.paymentRedirectCoordinator.get(), app.uiCoroutineContext.get(),
        )
        Nu.AddMobilePayViewModel::class.java -> Nu.AddMobilePayViewModel(
            app.backendClient.get(), app.geoData.get(), app.resourceProvider.get(), app.paymentRedirectCoordinator.get(), app.appChecker.get(), app.uiCoroutineContext.get(),
        )
        cyrazo.AddCyrazoRecurringViewModel::class.java -> cyrazo.AddCyrazoRecurringViewModel(
            app.backendClient.get(), app.geoData.get(), app.resourceProvider.get(), app.paymentRedirectCoordinator.get(), app.appChecker.get(), app.uiCoroutineContext.get(),
        )
        AddPelsanixViewModel::class.java -> AddPelsanixViewModel(
            app.backendClient.get(), app.geoData.get(), app.paymentManager.get(), app.resourceProvider.get(), app.uiCoroutineContext.get(),
        )
        // This is the only branch given ioCoroutineContext alongside uiCoroutineContext.
        // StripeCardPaymentCreator wraps stripeClient and is built per view model.
        io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel::class.java -> io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel(
            app.backendClient.get(), app.paymentManager.get(), StripeCardPaymentCreator(app.stripeClient.get()), app.sessionStore.get(),
            app.analyticsEventDispatcher.get(), app.resourceProvider.get(), app.uiCoroutineContext.get(), app.ioCoroutineContext.get(),
        )
        payment.klarna.AddKlarnaViewModel::class.java -> payment.klarna.AddKlarnaViewModel(
            app.backendClient.get(), app.geoData.get(), app.paymentManager.get(), app.resourceProvider.get(), app.languagePreferences.get(), app.uiCoroutineContext.get(),
        )
        io.bratavo.voi.parking.guide.ui.HowToParkViewModel::class.java -> io.bratavo.voi.parking.guide.ui.HowToParkViewModel(
            app.geoData.get(), app.userSettings.get(), app.resourceProvider.get(), HtmlSpanFormatter(), app.eventLogger.get(), app.vehiclesKeeper.get(),
        )
        // AppStoreRatingViewModel is the only reader of reviewManager. A class that matches no
        // branch falls through to else and gets null.
        io.bratavo.voi.feedback.appStoreRating.AppStoreRatingViewModel::class.java ->
            io.bratavo.voi.feedback.appStoreRating.AppStoreRatingViewModel(app.reviewManager.get())
        else -> null
    }
}
