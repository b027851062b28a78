/*
 * Fills dependency fields on the app's fragments and dialogs by copying values out of providers
 * held by appComponent, with one override of ApplicationComponentBase per screen type. Each inject
 * method receives a fragment that already exists, calls get() on the relevant providers at that
 * moment and assigns the results to its fields, so it returns nothing and creates no fragment.
 * Most methods read appComponent.navigationHelper, often together with featuresRegistry,
 * analyticsEventDispatcher or a provider used by one screen only. The Klarna sign-in fields are
 * the exception: they get a KlarnaSignInClient built here. activityComponent is touched only by
 * getActivityBuilder, which hands out a router from it.
 */
package app

import app.feature.config.FeaturesRegistry
import viewmodel.HiltViewModelFactories
import app.klarna.signin.KlarnaSignInClient
import io.bratavo.voi.accidentReporting.AccidentReportingFragment
import io.bratavo.voi.activityscore.ui.ActivityScoreFragment
import io.bratavo.voi.activityscore.ui.GoToFastTrackDialogFragment
import io.bratavo.voi.b2b.B2BPaymentRegistrationFragment
import io.bratavo.voi.feature.login.LoginHostFragment
import io.bratavo.voi.feedback.appStoreRating.AppStoreRatingOfferFragment
import io.bratavo.voi.feedback.endride.OffboardingFragment
import io.bratavo.voi.feedback.helmet.HelmetFeedbackFragment
import io.bratavo.voi.obvador.FreeRideFragment
import io.bratavo.voi.obvador.RedeemReferralCodeFragment
import io.bratavo.voi.help.HelpBottomBarFragment
import io.bratavo.voi.help.HelpFragment
import io.bratavo.voi.help.faq.FaqMenuFragment
import io.bratavo.voi.history.ParkingAssessmentFragment
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.home.MapPreferencesFragment
import io.bratavo.voi.home.VehicleInfoFragment
import io.bratavo.voi.home.VehiclesFilterDialog
import io.bratavo.voi.identityVerification.IdentityVerificationFragment
import io.bratavo.voi.impact.ImpactDashboardFragment
import io.bratavo.voi.login.DeviceSwitchConfirmationFragment
import io.bratavo.voi.login.EmailAlreadyPresentFragment
import io.bratavo.voi.login.EmailTokenValidationFragment
import io.bratavo.voi.login.EmailVerificationCodeInputFragment
import io.bratavo.voi.login.LoginResolutionFragment
import io.bratavo.voi.login.PhoneNumberVerificationCodeInputFragment
import io.bratavo.voi.login.emailinput.EmailInputFragment
import io.bratavo.voi.login.linkaccount.LinkAccountFragment
import io.bratavo.voi.login.linkemail.LinkEmailFragment
import io.bratavo.voi.login.linkemaildeeplink.LinkEmailDeeplinkFragment
import io.bratavo.voi.login.phonenumberinput.PhoneNumberInputFragment
import io.bratavo.voi.login.phonenumberverificationcode.PhoneNumberVerificationFragment
import io.bratavo.voi.marketing.MarketingSubscriptionFragment
import io.bratavo.voi.onboarding.AddPaymentMethodNudgeBottomSheetFragment
import io.bratavo.voi.onboarding.ParkingPhotoIssueFragment
import io.bratavo.voi.onboarding.TwinRideWarningFragment
import io.bratavo.voi.onboarding.VoiOnboardingFragment
import io.bratavo.voi.parking.guide.ui.HowToParkFragment
import io.bratavo.voi.parking.guide.ui.ParkingGuideFragment
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.pendingPayments.DebtPaymentsFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.permission.CameraPermissionsFragment
import io.bratavo.voi.permission.RuntimePermissionsFragment
import io.bratavo.voi.photocapture.PhotoCaptureFragment
import io.bratavo.voi.photocapture.RealtimeParkingPhotoRejectedFragment
import io.bratavo.voi.profile.EditUserProfileFragment
import io.bratavo.voi.profile.LegalLinksFragment
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.profile.SocialLinksFragment
import io.bratavo.voi.qa.QaFragment
import io.bratavo.voi.qa.VoiBottomSheetScaffoldDemoFragment
import io.bratavo.voi.qa.pulse.PulseWebViewFragment
import io.bratavo.voi.receipts.PaymentReceiptDetailFragment
import io.bratavo.voi.receipts.PaymentReceiptsFragment
import io.bratavo.voi.ride.CatchTheHelmetGameFragment
import io.bratavo.voi.ride.ChildSeatSafetyConfirmationFragment
import io.bratavo.voi.ride.CurrentRideSessionComposeFragment
import io.bratavo.voi.ride.HelmetInfoFragment
import io.bratavo.voi.ride.HelmetUnlockFragment
import io.bratavo.voi.ride.HowToManuallyLockVehicleFragment
import io.bratavo.voi.ride.SoftMandatoryParkingErrorFragment
import io.bratavo.voi.ride.VehicleBoundComposeFragment
import io.bratavo.voi.ride.VehicleScanResolverFragment
import io.bratavo.voi.ride.group.GroupRidesFragment
import io.bratavo.voi.ride.group.GroupRidesTermsFragment
import io.bratavo.voi.dorleNex.DorleNexFragment
import io.bratavo.voi.dorleNex.DorleNexUpdateFragment
import io.bratavo.voi.dorleNex.DorleNexV3Fragment
import io.bratavo.voi.dorleNex.VehicleRideModesFragment
import io.bratavo.voi.ridePrerequisites.RidePrerequisitesCheckFragment
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressFragment
import io.bratavo.voi.obneVel.ObneVelFragment
import io.bratavo.voi.talvivia.ui.LocationTrackingFragment
import io.bratavo.voi.talvivia.ui.TalviViaFragment
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutBottomBarFragment
import io.bratavo.voi.vehicle.DiscountedVehiclesInfoFragment
import io.bratavo.voi.vps.ui.VpsFragment
import io.bratavo.voi.wallet.WalletFragment
import io.bratavo.voi.web.WebViewFragment
import io.bratavo.voi.zone.ZoneInfoFragment
import io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment

/**
 * Both components are public vals fixed at construction, and the class keeps no other state.
 * appComponent backs every inject method, while activityComponent is read only in
 * getActivityBuilder. Whether two injections receive the same object depends on how each
 * provider's get() is scoped, which this class does not control.
 */
class FragmentInjector(
    val appComponent: AppComponent,
    val activityComponent: MainActivityComponent,
) : ApplicationComponentBase() {

    /**
     * The parameter type is written fully qualified, but it is the same class imported above. Many
     * methods from here down assign a single value from navigationHelper under names that vary by
     * fragment (analytics, navigator, viewModelFactory, factory, dependency), so the target
     * field's name says nothing about which provider feeds it.
     */
    override fun injectVoiOnboardingFragment(fragment: io.bratavo.voi.onboarding.VoiOnboardingFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectHowToParkFragment(fragment: HowToParkFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectTwinRideWarningFragment(fragment: TwinRideWarningFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectEmailVerificationCodeInputFragment(fragment: EmailVerificationCodeInputFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    /**
     * Takes its two fields from two different providers: navigationHelper into viewModelFactory
     * and analyticsEventDispatcher into preferences.
     */
    override fun injectMapPreferencesFragment(fragment: MapPreferencesFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
        fragment.preferences = appComponent.analyticsEventDispatcher.get()
    }

    /**
     * HomeFragment gets four fields, the most of any fragment here, and is the only injection that
     * casts a provider result.
     */
    override fun injectHomeFragment(fragment: HomeFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.settingsStore = appComponent.analyticsEventDispatcher.get()
        // The explicit cast throws ClassCastException at injection time if the featuresRegistry
        // provider returns something that is not a FeaturesRegistry. A change to that provider's
        // type therefore fails here rather than later inside the fragment. Every other
        // featuresRegistry read in this class assigns without a cast.
        fragment.featuresRegistry = appComponent.featuresRegistry.get() as FeaturesRegistry
        // precheckTokenManager is filled from precheckTokenStore, which no other method here
        // reads.
        fragment.precheckTokenManager = appComponent.precheckTokenStore.get()
    }

    override fun injectLinkEmailDeeplinkFragment(fragment: LinkEmailDeeplinkFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectVpsFragment(fragment: VpsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // arCoreSessionHelper comes from vpsController, the only use of that provider in this
        // class.
        fragment.arCoreSessionHelper = appComponent.vpsController.get()
    }

    override fun injectPhotoCaptureFragment(fragment: PhotoCaptureFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // permissionRequester is read only here; RuntimePermissionsFragment and
        // CameraPermissionsFragment below receive navigationHelper alone.
        fragment.permissionRequester = appComponent.permissionRequester.get()
    }

    override fun injectFaqMenuFragment(fragment: FaqMenuFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectPulseWebViewFragment(fragment: PulseWebViewFragment) {
        // PulseWebViewFragment gets only the sessionStore provider's value and no
        // navigationHelper, unlike most screens wired in this class.
        fragment.userInfoRepository = appComponent.sessionStore.get()
    }

    override fun injectAddPaymentMethodNudgeBottomSheetFragment(fragment: AddPaymentMethodNudgeBottomSheetFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectCurrentRideSessionComposeFragment(fragment: CurrentRideSessionComposeFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // CurrentRideSessionComposeFragment, RidePrerequisitesCheckFragment, ObneVelFragment and
        // VehicleBoundComposeFragment all receive the same pair, navigationHelper and
        // featuresRegistry, under slightly different field names.
        fragment.featuresRegistry = appComponent.featuresRegistry.get()
    }

    override fun injectRidePrerequisitesProgressFragment(fragment: RidePrerequisitesProgressFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectDebtPaymentsFragment(fragment: DebtPaymentsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectFreeRideFragment(fragment: FreeRideFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectVehicleInfoFragment(fragment: VehicleInfoFragment) {
        fragment.injectedDependency = appComponent.navigationHelper.get()
    }

    override fun injectSolvaRenListLayoutBottomBarFragment(fragment: SolvaRenListLayoutBottomBarFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // tracker is filled from sessionCleaner, the only use of that provider in this class.
        fragment.tracker = appComponent.sessionCleaner.get()
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectSolvaRenFragment(fragment: SolvaRenFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // SolvaRenFragment shares navigationHelper and analyticsEventDispatcher with the list
        // bottom bar fragment above, and adds featuresRegistry and userPreferences.
        fragment.dataHelper = appComponent.featuresRegistry.get()
        fragment.settings = appComponent.userPreferences.get()
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
    }

    /**
     * Five fields, each from a separate provider. documentCapture and the three ixsafen providers
     * are read nowhere else in this class, so changes to how identity capture is wired stay inside
     * this method.
     */
    override fun injectIdentityVerificationFragment(fragment: IdentityVerificationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.documentCapture = appComponent.documentCapture.get()
        fragment.ixsafenIdentityValidator = appComponent.ixsafenCaptureRunner.get()
        fragment.ixsafenStudioIdentifyValidator = appComponent.ixsafenFlowLauncher.get()
        fragment.personaIdentityValidator = appComponent.ixsafenResultHandler.get()
    }

    override fun injectVehicleRideModesFragment(fragment: VehicleRideModesFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectSocialLinksFragment(fragment: SocialLinksFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectThreeDSPaymentFragment(fragment: ThreeDSPaymentFragment) {
        fragment.paymentHelper = appComponent.navigationHelper.get()
        // paymentFactory reads the vehicleFilter provider, the same source
        // ManagePaymentMethodsHostFragment uses for its own paymentFactory field further down.
        // Changing that provider affects both payment screens.
        fragment.paymentFactory = appComponent.vehicleFilter.get()
    }

    override fun injectImpactDashboardFragment(fragment: ImpactDashboardFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectCameraPermissionsFragment(fragment: CameraPermissionsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectHelmetUnlockFragment(helmetUnlockFragment: HelmetUnlockFragment) {
        helmetUnlockFragment.dependency = appComponent.navigationHelper.get()
    }

    override fun injectDorleNexFragment(dorleNexFragment: DorleNexFragment) {
        dorleNexFragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectDorleNexUpdateFragment(fragment: DorleNexUpdateFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectPaymentReceiptDetailFragment(fragment: PaymentReceiptDetailFragment) {
        // PaymentReceiptDetailFragment and PaymentReceiptsFragment both put navigationHelper's
        // value into a field named receiptRepository.
        fragment.receiptRepository = appComponent.navigationHelper.get()
    }

    override fun injectRuntimePermissionsFragment(fragment: RuntimePermissionsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectParkingAssessmentFragment(fragment: ParkingAssessmentFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectHelpFragment(fragment: HelpFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectCatchTheHelmetGameFragment(fragment: CatchTheHelmetGameFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectDorleNexV3Fragment(fragment: DorleNexV3Fragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectVehicleScanResolverFragment(fragment: VehicleScanResolverFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectSoftMandatoryParkingErrorFragment(fragment: SoftMandatoryParkingErrorFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectVehiclesFilterDialog(dialog: VehiclesFilterDialog) {
        // The dialog's single field comes from analyticsEventDispatcher rather than
        // navigationHelper; VoiBottomSheetScaffoldDemoFragment is wired the same way.
        dialog.injectedDependency = appComponent.analyticsEventDispatcher.get()
    }

    /**
     * LoginResolutionFragment and LoginHostFragment draw on the same three sources under different
     * field names: navigationHelper, googleSignIn and a newly built KlarnaSignInClient.
     */
    override fun injectLoginResolutionFragment(fragment: LoginResolutionFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.googleSignIn = appComponent.googleSignIn.get()
        // A new KlarnaSignInClient is constructed on every call, and only appInfo comes from a
        // provider. Each injected fragment therefore holds its own client, and injecting the same
        // fragment again replaces its previous client.
        fragment.tracker = KlarnaSignInClient(appInfo = appComponent.appInfo.get())
    }

    override fun injectMarketingSubscriptionFragment(fragment: MarketingSubscriptionFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectSettingsFragment(fragment: SettingsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectEmailAlreadyPresentFragment(fragment: EmailAlreadyPresentFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectWebViewFragment(fragment: WebViewFragment) {
        // errorsDispatcher comes from eventLogger, which no other method here reads; this is also
        // one of the few methods that does not assign navigationHelper first.
        fragment.errorsDispatcher = appComponent.eventLogger.get()
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectEditUserProfileFragment(fragment: EditUserProfileFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectGroupRidesFragment(fragment: GroupRidesFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectLegalLinksFragment(fragment: LegalLinksFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectWalletFragment(fragment: WalletFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // WalletFragment pairs navigationHelper with analyticsEventDispatcher, like the first two
        // fields of OffboardingFragment.
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectVoiBottomSheetScaffoldDemoFragment(voiBottomSheetScaffoldDemoFragment: VoiBottomSheetScaffoldDemoFragment) {
        voiBottomSheetScaffoldDemoFragment.injectedDependency = appComponent.analyticsEventDispatcher.get()
    }

    override fun injectRidePrerequisitesCheckFragment(fragment: RidePrerequisitesCheckFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.featuresRegistry = appComponent.featuresRegistry.get()
    }

    override fun injectAppStoreRatingOfferFragment(appStoreRatingOfferFragment: AppStoreRatingOfferFragment) {
        // ratingPreferences comes from photoRepository, the only read of that provider in this
        // class.
        appStoreRatingOfferFragment.ratingPreferences = appComponent.photoRepository.get()
    }

    override fun injectZoneInfoFragment(zoneInfoFragment: ZoneInfoFragment) {
        zoneInfoFragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectVehicleBoundComposeFragment(fragment: VehicleBoundComposeFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.helper = appComponent.featuresRegistry.get()
    }

    override fun injectGroupRidesTermsFragment(fragment: GroupRidesTermsFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectParkingPhotoIssueFragment(fragment: ParkingPhotoIssueFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectObneVelFragment(obneVelFragment: ObneVelFragment) {
        obneVelFragment.navigationHelper = appComponent.navigationHelper.get()
        obneVelFragment.featuresRegistry = appComponent.featuresRegistry.get()
    }

    override fun injectPhoneNumberVerificationFragment(fragment: PhoneNumberVerificationFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
        // PhoneNumberVerificationFragment and PhoneNumberInputFragment are wired identically:
        // navigationHelper goes into viewModelFactory and featuresRegistry into navigator.
        fragment.navigator = appComponent.featuresRegistry.get()
    }

    /**
     * Not an injection. It returns an ActivityComponentBuilder by calling
     * activityComponent.newRouter() each time it is asked, and it is the only use of
     * activityComponent in this class.
     */
    override fun getActivityBuilder(): HiltViewModelFactories.ActivityComponentBuilder {
        return activityComponent.newRouter()
    }

    override fun injectLoginHostFragment(fragment: LoginHostFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // Built the same way as in LoginResolutionFragment, with a fresh KlarnaSignInClient per
        // call and appInfo from its provider. The two login fragments never share a client
        // instance through this class.
        fragment.klarnaLoginProvider = KlarnaSignInClient(appInfo = appComponent.appInfo.get())
        fragment.googleSignIn = appComponent.googleSignIn.get()
    }

    override fun injectParkingSuggestionInfoFragment(fragment: ParkingSuggestionInfoFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectEmailInputFragment(fragment: EmailInputFragment) {
        fragment.viewModel = appComponent.navigationHelper.get()
    }

    override fun injectAccidentReportingFragment(accidentReportingFragment: AccidentReportingFragment) {
        accidentReportingFragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectGoToFastTrackDialogFragment(fragment: GoToFastTrackDialogFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectPhoneNumberVerificationCodeInputFragment(fragment: PhoneNumberVerificationCodeInputFragment) {
        fragment.navigator = appComponent.navigationHelper.get()
    }

    override fun injectParkingGuideFragment(fragment: ParkingGuideFragment) {
        fragment.analytics = appComponent.navigationHelper.get()
    }

    override fun injectActivityScoreFragment(fragment: ActivityScoreFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectLocationTrackingFragment(fragment: LocationTrackingFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectDiscountedVehiclesInfoFragment(fragment: DiscountedVehiclesInfoFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectHowToManuallyLockVehicleFragment(fragment: HowToManuallyLockVehicleFragment) {
        fragment.dependency = appComponent.navigationHelper.get()
    }

    override fun injectB2BPaymentRegistrationFragment(fragment: B2BPaymentRegistrationFragment) {
        fragment.injector = appComponent.navigationHelper.get()
    }

    override fun injectRealtimeParkingPhotoRejectedFragment(fragment: RealtimeParkingPhotoRejectedFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    override fun injectPaymentReceiptsFragment(fragment: PaymentReceiptsFragment) {
        fragment.receiptRepository = appComponent.navigationHelper.get()
    }

    override fun injectPhoneNumberInputFragment(fragment: PhoneNumberInputFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
        fragment.navigator = appComponent.featuresRegistry.get()
    }

    override fun injectHelpBottomBarFragment(fragment: HelpBottomBarFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectLinkAccountFragment(fragment: LinkAccountFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // LinkAccountFragment and LinkEmailFragment receive the same pair, with navigationHelper
        // in navigationHelper and featuresRegistry in viewModel.
        fragment.viewModel = appComponent.featuresRegistry.get()
    }

    override fun injectLinkEmailFragment(fragment: LinkEmailFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.viewModel = appComponent.featuresRegistry.get()
    }

    override fun injectEmailTokenValidationFragment(fragment: EmailTokenValidationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectHelmetInfoFragment(fragment: HelmetInfoFragment) {
        fragment.dependency = appComponent.navigationHelper.get()
    }

    override fun injectHelmetFeedbackFragment(fragment: HelmetFeedbackFragment) {
            fragment.eventTracker = appComponent.navigationHelper.get()
    }

    /**
     * Three fields. rideRepositoryCache is also read by ProfileBottomBarFragment below, where it
     * fills brazeBannerProvider.
     */
    override fun injectOffboardingFragment(fragment: OffboardingFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        fragment.eventTracker = appComponent.analyticsEventDispatcher.get()
        fragment.rideRepositoryCache = appComponent.rideRepositoryCache.get()
    }

    override fun injectProfileBottomBarFragment(fragment: ProfileBottomBarFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
        // Uses the same provider as OffboardingFragment's rideRepositoryCache field, so a change
        // to that provider reaches both screens.
        fragment.brazeBannerProvider = appComponent.rideRepositoryCache.get()
    }

    override fun injectTalviViaFragment(fragment: TalviViaFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectPelsanixVerificationFragment(fragment: PelsanixVerificationFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectQaFragment(fragment: QaFragment) {
        fragment.navigationHelper = appComponent.navigationHelper.get()
    }

    override fun injectRedeemReferralCodeFragment(fragment: RedeemReferralCodeFragment) {
        fragment.factory = appComponent.navigationHelper.get()
    }

    override fun injectChildSeatSafetyConfirmationFragment(fragment: ChildSeatSafetyConfirmationFragment) {
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

    /**
     * Three fields from three providers. receiptsStore is read only here, while vehicleFilter is
     * shared with ThreeDSPaymentFragment's paymentFactory.
     */
    override fun injectManagePaymentMethodsHostFragment(fragment: ManagePaymentMethodsHostFragment) {
        fragment.paymentFactory = appComponent.vehicleFilter.get()
        fragment.paymentRedirectCoordinator = appComponent.receiptsStore.get()
        fragment.paymentEvents = appComponent.navigationHelper.get()
    }

    override fun injectDeviceSwitchConfirmationFragment(fragment: DeviceSwitchConfirmationFragment) {
        // Like ChildSeatSafetyConfirmationFragment and the other single-field screens, this
        // receives only navigationHelper's value, here assigned to viewModelFactory.
        fragment.viewModelFactory = appComponent.navigationHelper.get()
    }

}
