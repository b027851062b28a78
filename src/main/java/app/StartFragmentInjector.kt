/*
 * Copies objects from the application component's providers into the fields of fragments and
 * dialogs, with one method per screen type, and inject(Fragment) dispatches by runtime type for
 * the few screens that come through the generic AndroidInjector path. The class keeps no state
 * beyond the two components it is built with. appComponent supplies the field values, and
 * activityComponent supplies, through getActivityBuilder, the builder that turns a fragment and
 * its default factory into a view model factory. Every provider is read with get() at the moment a
 * method runs, so a screen must be injected before it touches any of these fields. The methods
 * assign fields and return, and none of them keeps the fragment.
 */
package app

import app.feature.config.FeaturesRegistry
import app.ui.lambdas2.HomeFragmentListener
import app.ui.lambdas2.MapPreferencesFragmentCallback
import app.ui.lambdas2.VehiclesFilterListener
import io.bratavo.voi.home.HomeFragment
import impact.ImpactFragmentInjector
import io.bratavo.voi.impact.ImpactDashboardFragment
import app.login.EmailPresentHandler
import app.login.EmailTokenHandler
import io.bratavo.voi.login.EmailAlreadyPresentFragment
import io.bratavo.voi.login.EmailTokenValidationFragment
import io.bratavo.voi.home.MapPreferencesFragment
import io.bratavo.voi.home.VehiclesFilterDialog
import io.bratavo.voi.qa.pulse.PulseWebViewFragment
import io.bratavo.voi.qa.pulse.PulseWebViewFragmentInjector
import io.bratavo.voi.vehicle.DiscountedVehiclesInfoFragment
import io.bratavo.voi.vehicle.DiscountedVehiclesInfoFragmentInjector
import util.supplier.ComponentInjectable
import app.dorlenex.VehicleRideModesListener
import io.bratavo.voi.dorleNex.VehicleRideModesFragment
import viewmodel.HiltViewModelFactories

/**
 * The fragment component of the first screen, for as long as FragmentInjector (which names every
 * injected fragment) is not in the build: FragmentComponentManager makes it when FragmentInjector
 * is missing. It injects the fragments of FragmentInjector that are in the build as
 * FragmentInjector does, and hands out the activity's view model factories. It goes once
 * FragmentInjector comes in.
 */
class StartFragmentInjector(
    val appComponent: AppComponent,
    val activityComponent: MainActivityComponent,
) : HomeFragmentListener, MapPreferencesFragmentCallback, VehiclesFilterListener, PulseWebViewFragmentInjector, EmailTokenHandler, EmailPresentHandler, web.WebFragmentInjector, app.marketing.ui.MarketingSubscriptionCallback, DiscountedVehiclesInfoFragmentInjector, VehicleRideModesListener, app.dorlenex.DorleNexListener, io.bratavo.voi.dorleNex.DorleNexUpdateFragmentInjector, io.bratavo.voi.directions.SearchLocationFragmentInjector, ride.ApiRequestInvoker, app.callbacks6.PaymentRegistrationListener, ImpactFragmentInjector, io.bratavo.voi.vps.ui.VpsFragmentInjector, wallet.WalletFragmentInjector, Kv.SettingsFragmentInjector, app.dispatch4.HelmetFeedbackInjector, profilecomponents.LegalLinksComponent, profilecomponents.SocialLinksComponent, profilecomponents.ProfileBottomBarComponent, profilecomponents.EditUserNameComponent, app.obvador.compose.FreeRideFragmentInjector, app.dispatch5.UiMarker, languagecomponents.AppLanguageComponent, io.bratavo.voi.history.ReceiptListFragmentInjector, app.ui.fragments.ParkingGuideFragmentComponent, io.bratavo.voi.ride.report.ReportVehicleIssueFragment_GeneratedInjector, safety.SafetyCenterFragment_GeneratedInjector, safety.LocationTrackingFragment_GeneratedInjector, io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment_GeneratedInjector, pendingpayments.DebtPaymentsFragmentComponent, pendingpayments.ThreeDSPaymentFragmentComponent, pelsanix.verification.PelsanixVerificationFragmentComponent, app.ui.callbacks.RidePrerequisitesInjector, app.fragments.injectors.ActivityScoreFragmentInjector, app.fragments.injectors.GoToFastTrackDialogFragmentInjector, progress.RidePrerequisitesProgressFragment_GeneratedInjector, ui.language.QaFragmentInjector, app.dalritec.ui.GroupRidesFragmentInjector, ride.CatchTheHelmetGameFragmentComponent, ride.ChildSeatSafetyConfirmationComponent, app.lambdas.OffboardingCallback, photos.PhotoCaptureFragmentComponent, identityverification.IdentityVerificationCallback, app.location2.RuntimePermissionsListener, app.login.DeviceSwitchHandler, login.DeviceStateProvider, app.compose.FaqMenuListener, compose.BrazeBannerSuspendLambda, feedback.composables.AccidentReportingComponent, app.ui.callbacks2.PaymentMethodsFragmentInjector, io.bratavo.voi.subscription.ui.SolvaRenFragment_GeneratedInjector, quiz.SafetyQuizFragment_GeneratedInjector, io.bratavo.voi.onboarding.VoiOnboardingFragmentInjector, io.bratavo.voi.onboarding.TwinRideWarningFragmentInjector, onboarding.ParkingGuideOnboardingFragmentInjector, app.location2.CameraPermissionsListener, cu.LinkEmailDeeplinkListener, dagger.android.AndroidInjector<androidx.fragment.app.Fragment>, HiltViewModelFactories.FragmentEntryPoint, ride.InfoWithOptOutDialogComponent, app.ui.fragments.HowToParkFragmentComponent, app.feedback.ratings.AppStoreRatingOfferListener, app.dalritec.ui.GroupRidesTermsFragmentInjector, ComponentInjectable {

    // Calls newRouter() on every use and caches nothing here. inject(Fragment) calls it once per
    // fragment that needs a view model factory, and as the FragmentEntryPoint override it is also
    // the route by which callers holding this object through that interface reach the activity's
    // factories.
    override fun getActivityBuilder(): HiltViewModelFactories.ActivityComponentBuilder = activityComponent.newRouter()

    // HomeFragment takes the widest set of fields of any method here. Two values are cast and one
    // object is built inline, so a provider that yields an unexpected type fails at injection with
    // ClassCastException rather than later on screen.
    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.settingsStore = appComponent.analyticsEventDispatcher.get()
        // The cast narrows whatever featuresRegistry yields to FeaturesRegistry and throws
        // ClassCastException if the component supplies another implementation; other methods below
        // assign the same provider without this cast.
        fragment.featuresRegistry = appComponent.featuresRegistry.get() as FeaturesRegistry
        fragment.precheckTokenManager = appComponent.precheckTokenStore.get()
        fragment.rideFlow = appComponent.rideFlow.get()
        fragment.onboardingManager = appComponent.onboardingManager.get()
        fragment.vehiclesKeeper = appComponent.vehiclesKeeper.get()
        fragment.destinationSuggestionsManager = appComponent.destinationSuggestionsManager.get()
        fragment.geoData = appComponent.geoData.get()
        fragment.areaSelector = appComponent.areaSelector.get()
        // Same narrowing for the map feature source: featuresExtractor's value must be a
        // MapFeatureSource or this assignment throws.
        fragment.areasProvider = appComponent.featuresExtractor.get() as map.geo.MapFeatureSource
        // A new VehicleSelector is constructed for every injection instead of coming from the
        // component, so two HomeFragment instances hold separate selectors. Its five collaborators
        // are read from the providers at this point, which means vehiclesKeeper, rideFlow and
        // featuresRegistry are each requested a second time within this method.
        fragment.vehicleSelector = vehicles.VehicleSelector(appComponent.vehiclesKeeper.get(), appComponent.rideFlow.get(), appComponent.ridePrerequisitesChecker.get(), appComponent.featuresRegistry.get(), appComponent.mapScreenHandlers.get())
        fragment.pendingPayments = appComponent.pendingPaymentsKeeper.get()
    }

    override fun injectMapPreferencesFragment(fragment: MapPreferencesFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
        fragment.preferences = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectVehiclesFilterDialog(dialog: VehiclesFilterDialog) {
        dialog.injectedDependency = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectPulseWebViewFragment(fragment: PulseWebViewFragment) {
        fragment.userInfoRepository = appComponent.sessionStore.get()
    }

    // The login host's sign-in client is constructed here from appInfo on every injection, unlike
    // googleSignIn, which comes straight from its provider.
    override fun inject(fragment: io.bratavo.voi.feature.login.LoginHostFragment) {
        fragment.loginTracker = appComponent.navigationHelper.get()
        fragment.klarnaLoginProvider = app.klarna.signin.KlarnaSignInClient(appComponent.appInfo.get())
        fragment.googleSignIn = appComponent.googleSignIn.get()
    }

    // Like most methods below, this sets a single field from the navigationHelper provider. The
    // receiving field's name varies by fragment (navigator, factory, analytics, viewModelFactory,
    // injector), but the source of the value is the same.
    override fun injectEmailTokenValidationFragment(fragment: EmailTokenValidationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectLinkEmailDeeplinkFragment(linkEmailDeeplinkFragment: io.bratavo.voi.login.linkemaildeeplink.LinkEmailDeeplinkFragment) {
        linkEmailDeeplinkFragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectEmailAlreadyPresentFragment(fragment: EmailAlreadyPresentFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectDiscountedVehiclesInfoFragment(fragment: DiscountedVehiclesInfoFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectImpactDashboardFragment(fragment: ImpactDashboardFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectDorleNexUpdateFragment(fragment: io.bratavo.voi.dorleNex.DorleNexUpdateFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectSearchLocationFragment(fragment: io.bratavo.voi.directions.SearchLocationFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectVehicleRideModesFragment(fragment: VehicleRideModesFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun onDorleNexChanged(fragment: io.bratavo.voi.dorleNex.DorleNexFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectVehicleScanResolverFragment(fragment: io.bratavo.voi.ride.VehicleScanResolverFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectB2BPaymentRegistrationFragment(fragment: io.bratavo.voi.b2b.B2BPaymentRegistrationFragment) {
        fragment.injector = appComponent.navigationHelper.get()
    }

    // The VPS screen also takes vpsController for arCoreSessionHelper; VpsViewModel in
    // ViewModelMap reads the same provider.
    override fun injectVpsFragment(fragment: io.bratavo.voi.vps.ui.VpsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.arCoreSessionHelper = appComponent.vpsController.get()
    }

    // The web view fragment's errorsDispatcher comes from eventLogger, the provider that
    // WebViewModel also receives in ViewModelMap.
    override fun injectWebViewFragment(fragment: io.bratavo.voi.web.WebViewFragment) {
        fragment.errorsDispatcher = appComponent.eventLogger.get()
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectSettingsFragment(fragment: io.bratavo.voi.settings.SettingsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectLegalLinksFragment(fragment: io.bratavo.voi.profile.LegalLinksFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectFreeRideFragment(fragment: io.bratavo.voi.obvador.FreeRideFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectSocialLinksFragment(fragment: io.bratavo.voi.profile.SocialLinksFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectProfileBottomBarFragment(fragment: io.bratavo.voi.profile.ProfileBottomBarFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // The banner handler receives a lambda, not a dispatcher: analyticsEventDispatcher.get()
        // runs each time the handler invokes it, so the value is resolved lazily. The lambda
        // captures appComponent, not the fragment, so it holds the component for as long as the
        // handler lives.
        fragment.brazeBannerProvider = app.contentcards.BrazeBannerHandler { appComponent.analyticsEventDispatcher.get() }
    }

    override fun injectQaFragment(fragment: io.bratavo.voi.qa.QaFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectMarketingSubscriptionFragment(marketingSubscriptionFragment: io.bratavo.voi.marketing.MarketingSubscriptionFragment) {
        marketingSubscriptionFragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun inject(fragment: io.bratavo.voi.feedback.helmet.HelmetFeedbackFragment) {
        fragment.eventTracker = appComponent.navigationHelper.get()
    }

    override fun injectParkingGuideFragment(fragment: io.bratavo.voi.parking.guide.ui.ParkingGuideFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectHowToParkFragment(fragment: io.bratavo.voi.parking.guide.ui.HowToParkFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    // The rating offer screen's ratingPreferences field is fed from reviewLauncher, the provider
    // that OffboardingViewModel also receives in ViewModelMap.
    override fun onAppStoreRatingOfferReady(appStoreRatingOfferFragment: io.bratavo.voi.feedback.appStoreRating.AppStoreRatingOfferFragment) {
        appStoreRatingOfferFragment.ratingPreferences = appComponent.reviewLauncher.get()
    }

    override fun inject(fragment: io.bratavo.voi.ride.group.GroupRidesTermsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectActivityScoreFragment(fragment: io.bratavo.voi.activityscore.ui.ActivityScoreFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectGoToFastTrackDialogFragment(fragment: io.bratavo.voi.activityscore.ui.GoToFastTrackDialogFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectRidePrerequisitesProgressFragment(fragment: io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectReceiptListFragment(fragment: io.bratavo.voi.history.ReceiptListFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectReportVehicleIssueFragment(fragment: io.bratavo.voi.ride.report.ReportVehicleIssueFragment) {}

    /** The fragments that injection.Injector injects (dagger.android style): the ride screen, the help submenu, a receipt's detail and the top card. */
    override fun inject(instance: androidx.fragment.app.Fragment) {
        // Dispatch uses is-checks, so a subclass of a listed fragment matches its parent's branch.
        // Any fragment not listed reaches else and throws IllegalArgumentException, which surfaces
        // as a crash at the fragment's injection call rather than as an unset field later.
        when (instance) {
            is io.bratavo.voi.ride.CurrentRideSessionFragment -> {
                // The factory is built by the activity-level builder from the fragment and its
                // default view model factory. Reading defaultViewModelProviderFactory throws
                // IllegalStateException on a fragment that is not yet attached, so this path must
                // run from onAttach or later.
                instance.viewModelFactory = getActivityBuilder().fromFragment(instance, instance.defaultViewModelProviderFactory)
                instance.navigationHelper = appComponent.navigationHelper.get()
                instance.parkingNavigator = appComponent.parkingNavigator.get()
            }
            is io.bratavo.voi.help.HelpSubmenuFragment -> {
                // Same factory construction as the ride screen; the help submenu gets no parking
                // navigator.
                instance.viewModelFactory = getActivityBuilder().fromFragment(instance, instance.defaultViewModelProviderFactory)
                instance.navigationHelper = appComponent.navigationHelper.get()
            }
            is io.bratavo.voi.receipts.PaymentReceiptDetailFragment -> instance.receiptRepository = appComponent.navigationHelper.get()
            is io.bratavo.voi.topcard.TopCardFragment -> instance.viewModelFactory = getActivityBuilder().fromFragment(instance, instance.defaultViewModelProviderFactory)
            else -> throw IllegalArgumentException("No injector for ${instance.javaClass.name}")
        }
    }

    override fun inject(fragment: io.bratavo.voi.photocapture.PhotoCaptureFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectParkingSuggestionInfoFragment(fragment: io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectTalviViaFragment(fragment: io.bratavo.voi.talvivia.ui.TalviViaFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectLocationTrackingFragment(fragment: io.bratavo.voi.talvivia.ui.LocationTrackingFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    // Identity verification gets four values from four separate providers. None of them depends on
    // another, so the order of these assignments does not matter.
    override fun injectIdentityVerificationFragment(fragment: io.bratavo.voi.identityVerification.IdentityVerificationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.ixsafenIdentityValidator = appComponent.ixsafenCaptureRunner.get()
        fragment.ixsafenStudioIdentifyValidator = appComponent.ixsafenFlowLauncher.get()
        fragment.personaIdentityValidator = appComponent.ixsafenResultHandler.get()
        fragment.consentLauncher = appComponent.consentLauncher.get()
    }

    override fun injectRuntimePermissionsFragment(fragment: io.bratavo.voi.permission.RuntimePermissionsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectDeviceSwitchConfirmationFragment(fragment: io.bratavo.voi.login.DeviceSwitchConfirmationFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectDebtPaymentsFragment(fragment: io.bratavo.voi.pendingPayments.DebtPaymentsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectPelsanixVerificationFragment(fragment: io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    // The 3DS payment screen receives stripeClient as paymentFactory. ThreeDSPaymentViewModel in
    // ViewModelMap is also given stripeClient.
    override fun inject(fragment: io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment) {
        fragment.paymentHelper = appComponent.navigationHelper.get()
        fragment.paymentFactory = appComponent.stripeClient.get()
    }

    // featuresRegistry is assigned here without the FeaturesRegistry cast used for HomeFragment,
    // so this field accepts the provider's own type.
    override fun inject(fragment: io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment) {
        fragment.featuresRegistry = appComponent.featuresRegistry.get()
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectObneVelFragment(obneVelFragment: io.bratavo.voi.obneVel.ObneVelFragment) {
        obneVelFragment.navigationHelper = appComponent.navigationHelper.get()
        obneVelFragment.featuresRegistry = appComponent.featuresRegistry.get()
    }

    // Offboarding is the second screen given a lazily resolving banner handler, as on the profile
    // bottom bar. Its eventTracker, by contrast, is read eagerly from the same dispatcher provider
    // at injection time.
    override fun onOffboardingEvent(offboardingFragment: io.bratavo.voi.feedback.endride.OffboardingFragment) {
        offboardingFragment.navigationHelper = appComponent.navigationHelper.get()
        offboardingFragment.eventTracker = appComponent.analyticsEventDispatcher.get()
        offboardingFragment.brazeBannerProvider = app.contentcards.BrazeBannerHandler { appComponent.analyticsEventDispatcher.get() }
    }

    override fun inject(fragment: io.bratavo.voi.ride.group.GroupRidesFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectCatchTheHelmetGameFragment(fragment: io.bratavo.voi.ride.CatchTheHelmetGameFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectChildSeatSafetyConfirmationFragment(fragment: io.bratavo.voi.ride.ChildSeatSafetyConfirmationFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectAccidentReportingFragment(accidentReportingFragment: io.bratavo.voi.accidentReporting.AccidentReportingFragment) {
        accidentReportingFragment.factory = appComponent.navigationHelper.get()
    }

    // The SolvaRen screen takes four fields from four providers; dataHelper receives
    // featuresRegistry uncast.
    override fun injectSolvaRenFragment(fragment: io.bratavo.voi.subscription.ui.SolvaRenFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.dataHelper = appComponent.featuresRegistry.get()
        fragment.settings = appComponent.userSettings.get()
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectVoiOnboardingFragment(fragment: io.bratavo.voi.onboarding.VoiOnboardingFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectTwinRideWarningFragment(fragment: io.bratavo.voi.onboarding.TwinRideWarningFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectCameraPermissionsFragment(cameraPermissionsFragment: io.bratavo.voi.permission.CameraPermissionsFragment) {
        cameraPermissionsFragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectFaqMenuFragment(faqMenuFragment: io.bratavo.voi.help.faq.FaqMenuFragment) {
        faqMenuFragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectWalletFragment(fragment: io.bratavo.voi.wallet.WalletFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
    }

    // The payment methods host pairs stripeClient with paymentRedirectCoordinator.
    // AddTwintViewModel, AddMobilePayViewModel and AddCyrazoRecurringViewModel in ViewModelMap
    // read that same coordinator provider.
    override fun inject(fragment: io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment) {
        fragment.paymentFactory = appComponent.stripeClient.get()
        fragment.paymentRedirectCoordinator = appComponent.paymentRedirectCoordinator.get()
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }
}
