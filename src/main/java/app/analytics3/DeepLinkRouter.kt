/*
 * Routes incoming deep-link URIs to navigation, analytics, stored registration data and payment
 * callbacks. handleDeepLink dispatches on the URI host. The open-link host is matched by path
 * substrings in a fixed order. The Adjust host is handed to the resolver, with handleRideCode and
 * openPassDetails as callbacks. Any other host is treated as an action name for routeAction. Ride
 * codes from all of these routes end in handleRideCode, which picks the redesign flow or the
 * legacy ride controller by feature flag. The class holds no mutable state, and its effects go
 * through the injected collaborators.
 */
package app.analytics3

import android.content.Intent
import android.net.Uri
import app.analytics.EmailAssociationOpened
import analytics.EventSourceEvent
import analytics.EventTracker
import analytics.ExternalSourceEvent
import analytics.FlagEvent
import analytics.HelpDismissed
import app.analytics.LiveUpdateInRideClicked
import app.analytics.LiveUpdateInRideEndRide
import app.analytics.LiveUpdateReservedClicked
import app.analytics.LiveUpdateReservedOpenApp
import app.analytics.LiveUpdateReservedStartRide
import analytics.ParkingCheckFailed
import app.analytics.PassDeepLinkOpened
import app.analytics.PassDetailsDeepLinkOpened
import analytics.ProductListSource.DEEP_LINK
import app.analytics.RideHistoryDeepLinkOpened
import analytics.SessionStartEvent
import analytics.ShareRequested
import analytics.SourceEvent
import analytics.SourceLink
import analytics.SourceWithDetails
import analytics.VehicleUnlockCompleted
import app.analytics.VoucherDeepLinkOpened
import app.analytics3.NavigationAction.*
import app.callbacks6.B2BPaymentRegistrationData
import app.callbacks6.BusinessRiderRegistrationData
import app.callbacks6.RegistrationStore
import app.deeplink.DeeplinkResolver
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.helpers.orFalse
import app.network.callbacks.Logger2
import app.payment.redirect.PaymentRedirectCoordinator
import app.payment3.PaymentManager
import app.ride.notification.RideType
import app.ride.notification.RideTypeSource
import app.rides.ui.RideRepository
import app.safety.TalviViaLocationTrackingDeeplink
import com.braze.ui.support.getQueryParameters
import errors.ErrorReporter
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import io.bratavo.voi.ride.rides2.CodeState
import java.util.Locale
import java.util.UUID
import velvivik.ActivityScoreDeeplinkEvent
import vehicles.ClosestVehicleSelector

class DeepLinkRouter(
    private val freeRideService: ReferralCodeStore,
    private val b2bKeeper: RegistrationStore,
    private val navigationActionsHandler: NavigationActionsHandler,
    private val paymentManager: PaymentManager,
    private val analyticsEventDispatcher: EventTracker,
    private val featuresRegistry: FeatureRegistry,
    private val errorsDispatcher: ErrorReporter,
    private val closestVehicleSelector: ClosestVehicleSelector,
    private val pendingPaymentsKeeper: PendingPaymentsDataSource,
    private val logDispatcher: Logger2,
    private val rideFlow: RideController,
    private val rideManager: RideRepository,
    private val adjustDeepLinkResolver: DeeplinkResolver,
    private val notificationActions: RideTypeSource,
    private val paymentRedirectCoordinator: PaymentRedirectCoordinator,
) : DeepLinkHandler {

    /**
     * Branches on the exact host string. Only the first matching branch handles the link.
     */
    override fun handleDeepLink(intent: Intent, uri: Uri) {
        when (uri.host) {
            ROUTE_OPEN_LINK -> {
                // Both patterns need at least one character after the slash, so a bare "/scan/"
                // does not match. They can match anywhere in the path, ignoring case.
                val scanUrlPattern = Regex("/scan/(.+)", RegexOption.IGNORE_CASE)
                val voucherUrlPattern = Regex("/voucher/(.+)", RegexOption.IGNORE_CASE)

                // Branches are tested top to bottom with substring matching, so their order
                // decides the winner when a path holds several keywords. For example,
                // "/helpCenter/business" contains "help" and is taken by the help branch before
                // the business one is tried. A null path matches nothing and reaches the final
                // else.
                when {
                    uri.path?.contains(scanUrlPattern).orFalse() -> {
                        // For "/scan/AB12" the last segment "AB12" is the ride code, which
                        // handleRideCode normalizes.
                        handleRideCode(uri.getLastPathSegment())
                    }

                    uri.path?.contains(voucherUrlPattern).orFalse() -> {
                        // A link without a last segment stops here, before any analytics are
                        // tracked.
                        val code = uri.lastPathSegment ?: return
                        analyticsEventDispatcher.track(VoucherDeepLinkOpened())
                        navigationActionsHandler.navigate(NavigateToAutoRedeemVoucherInWallet(code))
                    }

                    uri.path?.contains(PATH_DORLENEX, ignoreCase = true).orFalse() -> {
                        val isDorleNexNewEnabled = featuresRegistry.dorleNexFeature.providerAsBoolean()
                        val action = if (isDorleNexNewEnabled) {
                            NavigateToNewDorleNex
                        } else {
                            NavigateToDorleNex
                        }
                        navigationActionsHandler.navigate(action)
                    }

                    uri.path?.contains(PATH_ACTIVITY_SCORE, ignoreCase = true).orFalse() -> {
                        analyticsEventDispatcher.track(ActivityScoreDeeplinkEvent())
                        navigationActionsHandler.navigate(NavigateToActivityScore)
                    }

                    // Unlike its neighbours, this match is case-sensitive. The slug may be null
                    // and is passed on as it is.
                    uri.path?.contains(PATH_LOCATION_TRACKING).orFalse() -> {
                        val slug = uri.lastPathSegment
                        analyticsEventDispatcher.track(TalviViaLocationTrackingDeeplink(slug))
                        navigationActionsHandler.navigate(NavigateToTalviViaLocationTracking(slug))
                    }

                    uri.path?.contains(PATH_HELP, ignoreCase = true).orFalse() -> {
                        analyticsEventDispatcher.track(VehicleUnlockCompleted)
                        navigationActionsHandler.navigate(NavigateToHelp)
                    }

                    uri.path?.contains(PATH_REFERRAL_EMAIL, ignoreCase = true).orFalse() -> {
                        // A missing giss parameter is saved as an empty string rather than
                        // skipped.
                        freeRideService.saveCode(uri.getQueryParameter(PARAM_GISS).orEmpty())
                    }

                    uri.path?.contains(PATH_REVERTED_EMAIL, ignoreCase = true).orFalse() -> {
                        // Runs only when sms_token is present. Inside apply, this is the token.
                        uri.getQueryParameter(PARAM_SMS_TOKEN)?.apply {
                            analyticsEventDispatcher.track(EmailAssociationOpened())
                            navigationActionsHandler.navigate(NavigateToVerificationV2(this))
                        }
                    }

                    uri.path?.contains(PATH_B2B, ignoreCase = true).orFalse() -> {
                        val inviteToken = uri.getQueryParameter(PARAM_INVITE_TOKEN)
                        val companyId = uri.getQueryParameter(PARAM_COMPANY_ID)
                        val companyName = uri.getQueryParameter(PARAM_COMPANY_NAME)
                        val inviteIntentId = uri.getQueryParameter(PARAM_INVITE_INTENT_ID)

                        // The business-rider case wins when invite intent id and invite token are
                        // both present, even if company id and name are also given. Payment data
                        // needs token, company id and company name together.
                        when {
                            !inviteIntentId.isNullOrEmpty() && !inviteToken.isNullOrEmpty() -> {
                                b2bKeeper.setBusinessRiderData(
                                    BusinessRiderRegistrationData(
                                        inviteIntentId = inviteIntentId,
                                        inviteToken = inviteToken
                                    )
                                )
                            }

                            !inviteToken.isNullOrEmpty() && !companyId.isNullOrEmpty() && !companyName.isNullOrEmpty() -> {
                                b2bKeeper.setB2BPaymentData(
                                    B2BPaymentRegistrationData(
                                        inviteToken = inviteToken,
                                        companyId = companyId,
                                        companyName = companyName
                                    )
                                )
                            }

                            else -> {
                                // Nothing is stored in this case. The log records which of the
                                // four parameters were missing or blank.
                                logDispatcher.log(
                                    Logger2.LogLevel.INFO,
                                    MODULE_BUSINESS,
                                    "RidesForBusiness payload is missing some data",
                                    mapOf(
                                        "isB2bInviteTokenMissing" to inviteToken.isNullOrBlank(),
                                        "isB2bCompanyIdMissing" to companyId.isNullOrBlank(),
                                        "isB2bCompanyNameMissing" to companyName.isNullOrBlank(),
                                        "isB2bInviteIntentIdMissing" to inviteIntentId.isNullOrBlank()
                                    )
                                )
                            }
                        }
                    }

                    uri.path?.contains(PATH_REVERTED_EMAIL_FROM_EXISTING_ACCOUNT, ignoreCase = true).orFalse() -> {
                        val signInToken = uri.getQueryParameter(PARAM_SIGN_IN_TOKEN)
                        val linkingToken = uri.getQueryParameter(PARAM_VERIFICATION_TOKEN)
                        val otpCode = uri.getQueryParameter(PARAM_CODE)

                        when {
                            // All three values are required. After this check, the isNullOrEmpty
                            // contract lets the compiler treat them as non-null in the else
                            // branch, so they are passed to the navigation action directly.
                            signInToken.isNullOrEmpty() || linkingToken.isNullOrEmpty() || otpCode.isNullOrEmpty() -> {
                                logDispatcher.log(
                                    level = Logger2.LogLevel.INFO,
                                    tag = MODULE_EMAIL,
                                    message = "EmailLinkVerification payload is missing some data",
                                    extras = mapOf(
                                        "isSignInTokenMissing" to signInToken.isNullOrBlank(),
                                        "isLinkingTokenMissing" to linkingToken.isNullOrBlank(),
                                        "isOtpCodeMissing" to otpCode.isNullOrBlank()
                                    )
                                )
                            }

                            else -> {
                                analyticsEventDispatcher.track(HelpDismissed)
                                navigationActionsHandler.navigate(
                                    NavigateToEmailLinkingVerification(
                                        signInToken = signInToken,
                                        linkingToken = linkingToken,
                                        otpCode = otpCode
                                    )
                                )
                            }
                        }
                    }

                    uri.path?.contains(PATH_COMPLETE_PAYMENTMETHOD_SETUP, ignoreCase = true).orFalse() -> {
                        val setupIntentId = uri.getQueryParameter(PARAM_SETUP_INTENT_ID)
                        val brand = uri.getQueryParameter(PARAM_BRAND)
                        val redirectResult = uri.getQueryParameter(PARAM_REDIRECT_RESULT)
                        // Any of the three parameters may be null and is passed on unchecked. The
                        // payment-setup action in routeAction makes the same call.
                        paymentRedirectCoordinator.onCompletePaymentSetupReturn(
                            paymentSetupProvider = brand,
                            paymentSetupId = setupIntentId,
                            verificationCode = redirectResult
                        )
                    }

                    uri.path?.contains(PATH_PASS_DETAILS, ignoreCase = true).orFalse() -> {
                        // A missing product_name makes openPassDetails do nothing.
                        openPassDetails(uri.getQueryParameter(PARAM_PRODUCT_NAME))
                    }

                    uri.path?.contains(PATH_COMPLETE_BRAINTREE_PAYPAL, ignoreCase = true).orFalse() -> {
                        // The whole intent is handed over rather than parsed parameters.
                        paymentRedirectCoordinator.onBraintreePayPalReturn(intent)
                    }

                    else -> {
                        // Unmatched open-link paths are reported as a non-fatal error carrying the
                        // full URI, and nothing else happens.
                        errorsDispatcher.reportNonFatal(NonFatalError.UnsupportedDeeplinkUrl(uri.toString()))
                    }
                }
            }

            // The resolver receives the ride-code and pass-details handlers as callbacks, so links
            // it resolves reach the same code as direct links.
            ROUTE_ADJUST -> adjustDeepLinkResolver.resolve(uri, ::handleRideCode, ::openPassDetails)
            else -> {
                uri.host?.let { host ->
                    routeAction(
                        action = host,
                        slug = uri.lastPathSegment.orEmpty(),
                        params = uri.getQueryParameters()
                    )
                }
            }
        }
    }

    private fun handleRideCode(rideCode: String?) {
        // Only null is rejected here. An empty slug from routeAction goes on with an empty short
        // id.
        if (rideCode == null) return

        analyticsEventDispatcher.track(SessionStartEvent())
        // Locale.ROOT keeps lowercasing independent of the device locale, for example for the
        // Turkish dotted and dotless i. " AB12 " becomes "ab12", while the binding source below
        // keeps the raw " AB12 ".
        val rideCodeId = rideCode.trim().lowercase(Locale.ROOT)

        // With the redesign flag on, the code is handed to rideManager with instantStart false,
        // and the legacy controller is not touched.
        if (featuresRegistry.rideRedesignFlag().providerAsBoolean()) {
            rideManager.selectRide(
                CodeState.Code(
                    shortId = rideCodeId,
                    source = BindingAttempt.BindingSource.ExternalScan(rideCode),
                    instantStart = false
                )
            )
        } else {
            // In the legacy flow, a code that arrives while a vehicle is already being resolved by
            // short id is dropped. SessionStartEvent has already been tracked at that point.
            if (rideFlow.state.value is RideState.ResolvingVehicleByShortId) {
                return
            }
            // Otherwise the legacy controller receives a BindingAttempt with no scan attempt id
            // and no preride info.
            rideFlow.showError(
                bindingAttempt = BindingAttempt(
                    shortId = rideCodeId,
                    source = BindingAttempt.BindingSource.ExternalScan(rideCode),
                ),
                scanAttemptId = null,
                prerideInfo = null
            )
        }
    }

    private fun openPassDetails(productName: String?) {
        // Tracks two events and navigates only when a product name exists. The name also serves as
        // the analytics subtitle.
        productName?.apply {
            analyticsEventDispatcher.track(PassDetailsDeepLinkOpened())
            analyticsEventDispatcher.track(SourceWithDetails(source = DEEP_LINK, subtitle = this))
            navigationActionsHandler.navigate(NavigateToPassDetail(this))
        }
    }

    /**
     * Reached only for hosts other than the two route hosts, with the host string as the action.
     */
    private fun routeAction(action: String, slug: String, params: Map<String, String>) {
        // Lowercasing with Locale.ROOT makes the action match regardless of case, so every label
        // below must be lowercase to be reachable. An action with no branch is ignored silently,
        // with no error report, unlike unmatched open-link paths.
        when (action.lowercase(Locale.ROOT)) {
            ACTION_SCOOTER -> handleRideCode(slug)

            "payment" -> paymentManager.getPaymentMethodsLiveData().value?.also {
                when (it) {
                    true -> {
                        analyticsEventDispatcher.track(SourceEvent(source = DEEP_LINK))
                        navigationActionsHandler.navigate(NavigateToPaymentMethods)
                    }

                    false -> {
                        analyticsEventDispatcher.track(ExternalSourceEvent(source = DEEP_LINK))
                        navigationActionsHandler.navigate(NavigateToAddPaymentMethod)
                    }
                }
            }

            "pass" -> {
                analyticsEventDispatcher.track(PassDeepLinkOpened())
                // PassDeepLinkOpened is always tracked. SourceLink is added only when the
                // pass-source flag is off.
                val isShowPassSourceEnabled = featuresRegistry.passSourceFlag().providerAsBoolean()
                if (!isShowPassSourceEnabled) {
                    analyticsEventDispatcher.track(SourceLink(source = DEEP_LINK))
                }
                navigationActionsHandler.navigate(NavigateToPasses)
            }

            "pass_details" -> openPassDetails(params[PARAM_PRODUCT_NAME])

            "wallet" -> {
                analyticsEventDispatcher.track(ShareRequested)
                analyticsEventDispatcher.track(EventSourceEvent(source = DEEP_LINK))
                navigationActionsHandler.navigate(NavigateToWallet)
            }

            "ride_history" -> {
                analyticsEventDispatcher.track(RideHistoryDeepLinkOpened())
                navigationActionsHandler.navigate(NavigateToRideHistory)
            }

            "free" -> {
                navigationActionsHandler.navigate(NavigateToObvaDor)
            }

            "scan" -> navigationActionsHandler.navigate(NavigateToScan)
            // Delegates entirely to closestVehicleSelector, with no analytics or navigation here.
            ACTION_CLOSEST_VEHICLE -> closestVehicleSelector.selectClosestVehicle()
            "faq" -> navigationActionsHandler.navigate(NavigateToFaq)
            "debt" -> navigationActionsHandler.navigate(NavigateToPendingPayments(requestId = UUID.randomUUID().toString()))
            // This is the action form of the open-link dorlenex branch. The two must choose the
            // screen the same way.
            PATH_DORLENEX -> {
                val isDorleNexNewEnabled = featuresRegistry.dorleNexFeature.providerAsBoolean()
                val action = if (isDorleNexNewEnabled) {
                    NavigateToNewDorleNex
                } else {
                    NavigateToDorleNex
                }
                navigationActionsHandler.navigate(action)
            }

            PATH_ACTIVITY_SCORE -> {
                analyticsEventDispatcher.track(ActivityScoreDeeplinkEvent())
                navigationActionsHandler.navigate(NavigateToActivityScore)
            }

            PATH_LOCATION_TRACKING -> {
                // Here the slug is never null, because a missing last segment arrives as an empty
                // string.
                analyticsEventDispatcher.track(TalviViaLocationTrackingDeeplink(slug))
                navigationActionsHandler.navigate(NavigateToTalviViaLocationTracking(slug))
            }

            "help" -> {
                analyticsEventDispatcher.track(VehicleUnlockCompleted)
                navigationActionsHandler.navigate(NavigateToHelp)
            }

            "redirect_from_adyen" -> {
                val redirectUrl = params[PARAM_REDIRECT_RESULT]
                // The event records whether redirectResult is non-blank, but clearError runs for
                // any non-null value, blank included. A missing key gives FlagEvent(false) and no
                // clearError call.
                analyticsEventDispatcher.track(FlagEvent(redirectUrl.isNullOrBlank().not()))
                redirectUrl?.let {
                    pendingPaymentsKeeper.clearError(it)
                }
            }

            PATH_COMPLETE_PAYMENTMETHOD_SETUP -> {
                val setupIntentId = params[PARAM_SETUP_INTENT_ID]
                val brand = params[PARAM_BRAND]
                val redirectResult = params[PARAM_REDIRECT_RESULT]
                // Reads its parameters from the query map instead of the Uri. Otherwise it makes
                // the same call as the open-link payment-setup branch.
                paymentRedirectCoordinator.onCompletePaymentSetupReturn(
                    paymentSetupProvider = brand,
                    paymentSetupId = setupIntentId,
                    verificationCode = redirectResult
                )
            }

            "live_update_reserved_start_ride" -> {
                analyticsEventDispatcher.track(LiveUpdateReservedStartRide())
                // Only the start-ride and end-ride updates change the ride type. The open-app and
                // clicked updates are tracked and nothing more.
                notificationActions.setType(RideType.START_RIDE)
            }

            "live_update_reserved_open_app" -> {
                analyticsEventDispatcher.track(LiveUpdateReservedOpenApp())
            }

            "live_update_reserved_clicked" -> {
                analyticsEventDispatcher.track(LiveUpdateReservedClicked())
            }

            "live_update_in_ride_end_ride" -> {
                analyticsEventDispatcher.track(LiveUpdateInRideEndRide())
                notificationActions.setType(RideType.END_RIDE)
            }

            "live_update_in_ride_open_app" -> {
                analyticsEventDispatcher.track(ParkingCheckFailed)
            }

            "live_update_in_ride_clicked" -> {
                analyticsEventDispatcher.track(LiveUpdateInRideClicked())
            }
        }
    }

    /**
     * The hosts must match uri.host exactly. Action labels must be lowercase. The dorlenex,
     * activity score, trip and payment-setup paths also serve as action names in routeAction.
     */
    companion object {
        private const val ROUTE_OPEN_LINK = "open.app.example"
        private const val ROUTE_ADJUST = "go.app.example"
        private const val PATH_DORLENEX = "dorlenex"
        private const val PATH_REFERRAL_EMAIL = "redeemReferral"
        private const val PATH_HELP = "help"
        private const val PATH_REVERTED_EMAIL = "emailAssociation"
        private const val PATH_B2B = "business"
        private const val PATH_REVERTED_EMAIL_FROM_EXISTING_ACCOUNT = "linkEmail"
        private const val PATH_COMPLETE_PAYMENTMETHOD_SETUP = "complete_paymentmethod_setup"
        private const val PATH_ACTIVITY_SCORE = "activityscore"
        private const val PATH_LOCATION_TRACKING = "trip"
        private const val PATH_PASS_DETAILS = "pass_details"
        private const val PATH_COMPLETE_BRAINTREE_PAYPAL = "complete_braintree_paypal"
        private const val PARAM_GISS = "giss"
        private const val PARAM_SMS_TOKEN = "sms_token"
        private const val PARAM_SIGN_IN_TOKEN = "signInToken"
        private const val PARAM_CODE = "code"
        private const val PARAM_VERIFICATION_TOKEN = "verificationToken"
        private const val PARAM_INVITE_TOKEN = "invite_token"
        private const val PARAM_COMPANY_ID = "company_id"
        private const val PARAM_COMPANY_NAME = "company_name"
        private const val PARAM_INVITE_INTENT_ID = "invite_intent_id"
        private const val PARAM_BRAND = "brand"
        private const val PARAM_SETUP_INTENT_ID = "setup_intent_id"
        /**
         * Read by the open-link payment-setup branch, the payment-setup action and the Adyen
         * redirect action.
         */
        private const val PARAM_REDIRECT_RESULT = "redirectResult"
        /**
         * Read from the Uri in the open-link branch and from the parsed query map in routeAction.
         */
        private const val PARAM_PRODUCT_NAME = "product_name"
        private const val MODULE_BUSINESS = "RidesForBusiness"
        private const val MODULE_EMAIL = "EmailLinkVerification"
        /**
         * Action names like this one are compared with the lowercased host in routeAction.
         */
        private const val ACTION_CLOSEST_VEHICLE = "closest_vehicle"
        private const val ACTION_SCOOTER = "scooter"
    }
}
