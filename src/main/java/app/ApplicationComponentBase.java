/*
 * Joins the Hilt fragment view model entry point, ComponentInjectable and a long list of
 * per-screen injector, callback, listener, handler and component interfaces into one abstract
 * supertype. It declares no fields or methods of its own, so any concrete class that extends it
 * must implement every abstract method those interfaces bring in. An instance of such a subclass
 * is also an instance of each listed interface, so code that holds the component under a general
 * type can cast it to the one interface it needs. Unlike ActivityComponentBase, it lists the
 * fragment entry point of HiltViewModelFactories rather than the activity one, and it does not
 * list GeneratedComponent.
 */
package app;

import Av.DorleNexListener;
import Av.DorleNexUpdateListener;
import Av.DorleNexV3Listener;
import Av.VehicleRideModesListener;
import Bv.RidePrerequisitesInjector;
import Dt.UiMarker;
import Ev.ObneVelListener;
import Jt.ParkingAssessmentCallback;
import app.ui.lambdas2.HomeFragmentListener;
import Kt.MapPreferencesFragmentCallback;
import Kt.VehicleInfoFragmentCallback;
import Kt.VehiclesFilterListener;
import Kv.SettingsFragmentInjector;
import Ot.IdentityVerificationCallback;
import Qt.ScreenMarker;
import Uu.PelsanixVerificationFragmentComponent;
import Wt.DeviceSwitchHandler;
import Wt.EmailCodeHandler;
import Wt.EmailPresentHandler;
import Wt.EmailTokenHandler;
import Wt.LoginMethodHandler;
import Wt.LoginResolutionHandler;
import Wt.PhoneCodeInputHandler;
import Yu.CameraPermissionsListener;
import Yu.RuntimePermissionsListener;
import Zt.EmailInputFragmentInjector;
import feedback.composables.AccidentReportingComponent;
import app.linkaccount.LinkAccountFragmentInjector;
import browser.BrowserFragmentInjector;
import app.login.linkemail.LinkEmailFragmentInjector;
import cu.LinkEmailDeeplinkListener;
import login.phonenumberinput.PhoneNumberInputFragmentInjector;
import faq.FaqFragmentInjector;
import app.compose.FaqMenuListener;
import app.obvador.compose.FreeRideFragmentInjector;
import app.obvador.compose.RedeemReferralCodeFragmentInjector;
import app.login.phoneverification.PhoneNumberVerificationFragmentInjector;
import app.dispatch4.HelmetFeedbackInjector;
import help.HelpFragmentInjector;
import help.SupportFragmentInjector;
import history.RideDetailsInjector;
import history.RideHistoryInjector;
import history.RideReceiptInjector;
import history.RideSummaryInjector;
import app.ride.map.ConsentFragmentInjector;
import impact.ImpactFragmentInjector;
import app.marketing.ui.MarketingSubscriptionCallback;
import membership.MembershipFragmentInjector;
import login.LoginFragmentInjector;
import app.functions5.ParkingFragmentInjector;
import app.functions5.ParkingRulesCallback;
import app.functions5.ParkingSpotCallback;
import app.functions5.ParkingZoneCallback;
import app.profile.ProfileDeleteInjector;
import app.profile.ProfileEditInjector;
import app.profile.ProfileFragmentInjector;
import app.profile.ProfileMenuListener;
import app.profile.ProfileSettingsInjector;
import app.lambdas.OffboardingCallback;
import ui.language.QaFragmentInjector;
import app.ui.fragments.HowToParkFragmentComponent;
import app.ui.fragments.ParkingGuideFragmentComponent;
import app.ui.callbacks2.PaymentMethodsFragmentInjector;
import pendingpayments.DebtPaymentsFragmentComponent;
import pendingpayments.ThreeDSPaymentFragmentComponent;
import photocapture.PhotoCaptureFragmentComponent;
import photocapture.RealtimeParkingPhotoRejectedFragmentComponent;
import app.ride.prerequisites.RidePrerequisitesProgressFragmentComponent;
import app.feedback.ratings.AppStoreRatingOfferListener;
import app.callbacks6.PaymentRegistrationListener;
import app.receipts2.RideFragmentInjector;
import app.receipts2.RideMapCallback;
import safety.LocationTrackingFragmentComponent;
import safety.SafetyCenterFragmentComponent;
import scan.ScanFragmentInjector;
import io.bratavo.voi.qa.pulse.PulseWebViewFragmentInjector;
import app.fragments.injectors.ActivityScoreFragmentInjector;
import app.fragments.injectors.GoToFastTrackDialogFragmentInjector;
import subscriptions.SubscriptionFragmentInjector;
import util.supplier.ComponentInjectable;
import ride.ApiRequestInvoker;
import ride.CatchTheHelmetGameFragmentComponent;
import ride.ChildSeatSafetyConfirmationComponent;
import ride.CurrentRideSessionComposeComponent;
import ride.HelmetInfoComponent;
import ride.HelmetUnlockComponent;
import ride.HowToManuallyLockVehicleComponent;
import ride.InfoWithOptOutDialogComponent;
import ride.SoftMandatoryParkingErrorComponent;
import ride.VehicleBoundComposeComponent;
import viewmodel.HiltViewModelFactories;
import app.dalritec.ui.GroupRidesFragmentInjector;
import app.dalritec.ui.GroupRidesTermsFragmentInjector;
import wallet.WalletFragmentInjector;
import web.WebFragmentInjector;
import ride.report.ReportFragmentInjector;
import app.ride.ui.ZoneInfoFragmentInjector;
import zonemap.ZoneMapFragmentInjector;
import zones.ZoneFragmentInjector;

/**
 * Adding an interface here adds its abstract methods to what the subclass must implement, and
 * compilation fails until they exist. Removing one still lets casts to it elsewhere compile,
 * because this class is not final, but those casts then throw ClassCastException at run time. If
 * two listed interfaces declare the same signature with incompatible return types, or conflicting
 * default methods, this class does not compile. The order of the list has no effect on behaviour.
 * The suffixes Injector, Callback, Listener, Handler, Marker and Component are not enforced by the
 * compiler, so check each type in its own declaration.
 */
public abstract class ApplicationComponentBase implements HiltViewModelFactories.FragmentEntryPoint, ComponentInjectable,
        AccidentReportingComponent, ActivityScoreFragmentInjector, GoToFastTrackDialogFragmentInjector,
        PaymentRegistrationListener, LoginFragmentInjector, AppStoreRatingOfferListener, OffboardingCallback,
        HelmetFeedbackInjector, UiMarker, FreeRideFragmentInjector, RedeemReferralCodeFragmentInjector,
        HelpFragmentInjector, SupportFragmentInjector, FaqFragmentInjector, FaqMenuListener,
        ParkingAssessmentCallback, HomeFragmentListener, MapPreferencesFragmentCallback,
        VehicleInfoFragmentCallback, VehiclesFilterListener, IdentityVerificationCallback, ImpactFragmentInjector,
        ScreenMarker, DeviceSwitchHandler, LoginMethodHandler, EmailPresentHandler, EmailTokenHandler,
        EmailCodeHandler, LoginResolutionHandler, PhoneCodeInputHandler,
        EmailInputFragmentInjector, LinkAccountFragmentInjector,
        LinkEmailFragmentInjector, LinkEmailDeeplinkListener, PhoneNumberInputFragmentInjector,
        PhoneNumberVerificationFragmentInjector, ConsentFragmentInjector, MarketingSubscriptionCallback,
        ParkingFragmentInjector, ParkingZoneCallback, ParkingRulesCallback, ParkingSpotCallback,
        HowToParkFragmentComponent,
        ParkingGuideFragmentComponent, PaymentMethodsFragmentInjector,
        PelsanixVerificationFragmentComponent,
        DebtPaymentsFragmentComponent, ThreeDSPaymentFragmentComponent, CameraPermissionsListener,
        RuntimePermissionsListener, PhotoCaptureFragmentComponent,
        RealtimeParkingPhotoRejectedFragmentComponent, ProfileFragmentInjector, ProfileEditInjector,
        ProfileDeleteInjector, ProfileSettingsInjector, ProfileMenuListener, QaFragmentInjector, PulseWebViewFragmentInjector,
        RideHistoryInjector, RideDetailsInjector, RideReceiptInjector, RideSummaryInjector, ScanFragmentInjector,
        RideFragmentInjector, RideMapCallback, CatchTheHelmetGameFragmentComponent,
        ChildSeatSafetyConfirmationComponent,
        CurrentRideSessionComposeComponent, HelmetInfoComponent, HelmetUnlockComponent,
        HowToManuallyLockVehicleComponent,
        InfoWithOptOutDialogComponent, SoftMandatoryParkingErrorComponent, VehicleBoundComposeComponent,
        ApiRequestInvoker, GroupRidesFragmentInjector,
        GroupRidesTermsFragmentInjector, ReportFragmentInjector, DorleNexListener,
        DorleNexUpdateListener, DorleNexV3Listener, VehicleRideModesListener, RidePrerequisitesInjector,
        RidePrerequisitesProgressFragmentComponent, ObneVelListener, LocationTrackingFragmentComponent,
        SafetyCenterFragmentComponent, SettingsFragmentInjector, SubscriptionFragmentInjector,
        MembershipFragmentInjector, WalletFragmentInjector, WebFragmentInjector, BrowserFragmentInjector,
        ZoneFragmentInjector, ZoneInfoFragmentInjector, ZoneMapFragmentInjector {
}
