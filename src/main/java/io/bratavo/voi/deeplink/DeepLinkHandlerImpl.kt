/*
 * Turns incoming links into app actions: analytics events, navigation requests, vehicle searches,
 * stored referral codes or company payment registration. There are two entry points.
 * handleBranchData parses a JSON attribution payload into a DeepLinkAction and then acts on it,
 * while handleDeepLink switches directly on the URI host. Both share the private show* helpers, so
 * a screen opened from either source sends the same analytics events before the same navigation
 * request. The handler keeps no mutable state, and every effect goes through the injected
 * collaborators.
 */
package io.bratavo.voi.deeplink

import android.net.Uri
import androidx.annotation.Keep
import b2b.B2BKeeper
import b2b.B2BRegistrationRequest
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import errors.ErrorsDispatcher
import events.AnalyticsEvent
import events.AnalyticsEventDispatcher
import events.EmailVerifiedEvent
import events.HowItWorksOpenedEvent
import events.LoyaltyOpenedEvent
import events.MyImpactOpenedEvent
import events.PassOpenedEvent
import events.PaymentSetupEvent
import events.RideHistoryOpenedEvent
import events.WalletAccessedEvent
import events.WalletOpenedEvent
import extensions.orFalse
import freeride.FreeRideService
import io.bratavo.common.logging.LogDispatcher
import io.bratavo.voi.analytics.AnalyticsSource
import io.bratavo.voi.observability.errors.NonFatalError
import navigation.DeepLinkHandler
import navigation.NavigationAction
import navigation.NavigationActionsHandler
import payment.PaymentManager
import vehicles.ClosestVehicleSelector
import vehicles.VehiclesKeeper
import web.UrlUtils

internal class DeepLinkHandlerImpl(
    private val freeRideService: FreeRideService,
    private val b2BKeeper: B2BKeeper,
    private val navigationActionsHandler: NavigationActionsHandler,
    private val paymentManager: PaymentManager,
    private val vehiclesKeeper: VehiclesKeeper,
    private val analyticsEventDispatcher: AnalyticsEventDispatcher,
    private val logDispatcher: LogDispatcher,
    private val errorsDispatcher: ErrorsDispatcher,
    private val closestVehicleSelector: ClosestVehicleSelector
) : DeepLinkHandler {

    /**
     * Closed set of outcomes parsed from the payload. The three data classes carry the values
     * their handling needs, and the objects only pick a destination; the when in handleBranchData
     * has a branch per case, so a new case needs a branch there too.
     */
    sealed class DeepLinkAction {
        data class EmailVerification(val emailVerificationToken: String) :
            DeepLinkAction()

        data class Referral(val referralCode: String) : DeepLinkAction()

        /**
         * Built only when all three matching payload fields are non-null.
         */
        data class B2BPaymentRegistration(
            val inviteToken: String,
            val companyId: String,
            val companyName: String,
        ) : DeepLinkAction()

        object Pass : DeepLinkAction()
        object Free : DeepLinkAction()
        object Faq : DeepLinkAction()
        object RideHistory : DeepLinkAction()
        object Wallet : DeepLinkAction()
        object Loyalty : DeepLinkAction()
        object LoyaltyInstructions : DeepLinkAction()
        object ClosestVehicle : DeepLinkAction()
        object MyImpact : DeepLinkAction()
    }

    @Keep
    data class ApiBranchResult(
        @SerializedName("+clicked_branch_link")
        val isClicked: Boolean?,
        @SerializedName("~referring_link")
        val referringLink: String?,
        @SerializedName("sms_token")
        val emailVerificationToken: String?,
        @SerializedName("giss")
        val referralCode: String?,
        @SerializedName("invite_token")
        val b2bInviteToken: String?,
        @SerializedName("company_id")
        val b2bCompanyId: String?,
        @SerializedName("company_name")
        val b2bCompanyName: String?,
    )

    /**
     * Parses the payload, drops it unless it was clicked, picks one action by priority and then
     * performs it. Malformed JSON throws from Gson and is not caught here, so the exception
     * reaches the caller.
     */
    override fun handleBranchData(branchData: String) {
        val action =
            Gson().fromJson(branchData, ApiBranchResult::class.java)
                ?.takeIf {
                    // A missing or null flag counts as false, so a payload without the click key
                    // yields no action. The flag is logged before the filter decides, whatever its
                    // value.
                    val isClicked = it.isClicked.orFalse()
                    logDispatcher.logEvent(
                        tag = "CorporateRides",
                        message = "Called #onBranchInitFinish",
                        params = mapOf("isClicked" to isClicked)
                    )
                    isClicked
                }
                ?.run {
                    // The first matching branch wins. For example, a payload with both sms_token
                    // and giss produces only EmailVerification. The referring link is looked at
                    // only when none of the token fields qualify.
                    when {
                        emailVerificationToken != null -> {
                            DeepLinkAction.EmailVerification(emailVerificationToken)
                        }
                        referralCode != null -> {
                            DeepLinkAction.Referral(referralCode)
                        }
                        // All three company fields are required. If the invite token is present
                        // but the company name is missing, control falls through to the link
                        // checks and, when none match, to the else branch, which logs which fields
                        // were missing or blank.
                        b2bInviteToken != null &&
                                b2bCompanyId != null &&
                                b2bCompanyName != null -> {
                            DeepLinkAction.B2BPaymentRegistration(
                                inviteToken = b2bInviteToken,
                                companyId = b2bCompanyId,
                                companyName = b2bCompanyName
                            )
                        }
                        // The whole trimmed path is compared, not just its first segment. A path
                        // "/free/" trims to "free" and matches, while "/free/extra" gives
                        // "free/extra" and matches nothing. A null or unparsable link makes every
                        // check false.
                        referringLink.isFirstPathSegment("free") -> {
                            DeepLinkAction.Free
                        }
                        referringLink.isFirstPathSegment("pass") -> {
                            DeepLinkAction.Pass
                        }
                        referringLink.isFirstPathSegment("loyalty") -> {
                            DeepLinkAction.Loyalty
                        }
                        referringLink.isFirstPathSegment("loyalty_instructions") -> {
                            DeepLinkAction.LoyaltyInstructions
                        }
                        referringLink.isFirstPathSegment("wallet") -> {
                            DeepLinkAction.Wallet
                        }
                        referringLink.isFirstPathSegment("ride_history") -> {
                            DeepLinkAction.RideHistory
                        }
                        referringLink.isFirstPathSegment("closest_vehicle") -> {
                            DeepLinkAction.ClosestVehicle
                        }
                        referringLink.isFirstPathSegment("my_impact") -> {
                            DeepLinkAction.MyImpact
                        }
                        referringLink.isFirstPathSegment("faq") -> {
                            DeepLinkAction.Faq
                        }
                        else -> {
                            // Reached for any clicked payload with no recognised token or path,
                            // not only for incomplete company invites. When no company fields were
                            // sent, all three logged flags read true.
                            logDispatcher.logEvent(
                                tag = "CorporateRides",
                                message = "CorporateRides payload is missing some data",
                                params = mapOf(
                                    "isB2bInviteTokenMissing" to
                                            b2bInviteToken.isNullOrBlank(),
                                    "isB2bCompanyIdMissing" to
                                            b2bCompanyId.isNullOrBlank(),
                                    "isB2bCompanyNameMissing" to
                                            b2bCompanyName.isNullOrBlank()
                                )
                            )
                            // Returning null here ends the method through the elvis return below,
                            // so nothing is dispatched.
                            null
                        }
                    }
                } ?: return

        /**
         * ClosestVehicle, Faq, Free, Referral and company registration send no analytics event
         * from this method, unlike Pass, RideHistory and EmailVerification; Loyalty,
         * LoyaltyInstructions, MyImpact and Wallet get their events from the shared helpers.
         */
        when (action) {
            DeepLinkAction.ClosestVehicle -> closestVehicleSelector.closestVehicleSelector()
            DeepLinkAction.Loyalty -> showLoyaltyScreen()
            DeepLinkAction.Wallet -> showWallet()
            DeepLinkAction.Faq -> {
                navigationActionsHandler.navigateTo(NavigationAction.Faq)
            }
            is DeepLinkAction.B2BPaymentRegistration -> {
                b2BKeeper.registerOrTakeover(
                    request = B2BRegistrationRequest(
                        inviteToken = action.inviteToken,
                        companyId = action.companyId,
                        companyName = action.companyName
                    )
                )
            }
            is DeepLinkAction.EmailVerification -> {
                // The verification event is sent first, then navigation hands the token to the
                // verification destination.
                analyticsEventDispatcher.dispatch(
                    event = EmailVerifiedEvent()
                )
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.EmailVerification(action.emailVerificationToken)
                )
            }
            is DeepLinkAction.Referral -> {
                // Only stores the code; the user is not navigated anywhere.
                freeRideService.setReferralCode(action.referralCode)
            }
            DeepLinkAction.Free -> {
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.FreeRide
                )
            }
            DeepLinkAction.LoyaltyInstructions -> {
                showHowItWorks()
            }
            DeepLinkAction.MyImpact -> {
                showMyImpact()
            }
            DeepLinkAction.Pass -> {
                analyticsEventDispatcher.dispatch(
                    event = PassOpenedEvent()
                )
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.Pass
                )
            }
            DeepLinkAction.RideHistory -> {
                analyticsEventDispatcher.dispatch(
                    event = RideHistoryOpenedEvent()
                )
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.RideHistory
                )
            }
        }
    }

    /**
     * Matches on the lowercased host, so "SCAN" and "scan" act alike. A null or unknown host is
     * ignored silently, while the fixed web host below reports paths it does not accept.
     */
    override fun handleDeepLink(deepLinkUri: Uri) {
        when (deepLinkUri.host?.lowercase()) {
            "closest_vehicle" -> {
                closestVehicleSelector.closestVehicleSelector()
            }
            "faq" -> {
                navigationActionsHandler.navigateTo(NavigationAction.Faq)
            }
            "free" -> {
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.FreeRide
                )
            }
            "loyalty" -> {
                showLoyaltyScreen()
            }
            "loyalty_instructions" -> {
                showHowItWorks()
            }
            "my_impact" -> {
                showMyImpact()
            }
            "pass" -> {
                analyticsEventDispatcher.dispatch(
                    event = PassOpenedEvent()
                )
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.Pass
                )
            }
            "payment" -> {
                // Reads the availability value once. True leads to the payment methods list and
                // false to the add-method screen, each with its own analytics event. A null value
                // means availability is not known, and the elvis return skips both the event and
                // the navigation.
                val navigationEvent = paymentManager.isPaymentMethodAvailable.value?.let {
                    when {
                        it -> {
                            analyticsEventDispatcher.dispatch(
                                event = AnalyticsEvent(source = AnalyticsSource.DEEP_LINK)
                            )
                            NavigationAction.PaymentMethods
                        }
                        else -> {
                            analyticsEventDispatcher.dispatch(
                                event = PaymentSetupEvent(source = AnalyticsSource.DEEP_LINK)
                            )
                            NavigationAction.AddPaymentMethod
                        }
                    }
                } ?: return

                navigationActionsHandler.navigateTo(navigationEvent)
            }
            "open.ridelink.example" -> {
                // matches requires the whole path to fit. "/scan/ab12" passes, but "/scan/" fails
                // because .+ needs at least one character. "/scan/a/b" also passes, and
                // lastPathSegment then yields "b" as the code.
                if (deepLinkUri.path?.matches(Regex("/scan/(.+)", RegexOption.IGNORE_CASE)) == true) {
                    searchVehicle(code = deepLinkUri.lastPathSegment)
                } else {
                    // Any other path on this host is reported as a non-fatal error with the full
                    // URI string, and no navigation happens.
                    errorsDispatcher.report(
                        NonFatalError.UnsupportedDeeplinkUrl(url = deepLinkUri.toString())
                    )
                }
            }
            "ride_history" -> {
                analyticsEventDispatcher.dispatch(
                    event = RideHistoryOpenedEvent()
                )
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.RideHistory
                )
            }
            "scan" -> {
                navigationActionsHandler.navigateTo(
                    event = NavigationAction.Scan
                )
            }
            "scooter" -> {
                // lastPathSegment is null when the URI has no path, and searchVehicle then returns
                // without searching.
                searchVehicle(code = deepLinkUri.lastPathSegment)
            }
            "wallet" -> {
                showWallet()
            }
            else -> Unit
        }
    }

    // Compares the link's path, stripped of leading and trailing slashes, with the segment.
    private fun String?.isFirstPathSegment(segment: String) =
        this?.let { UrlUtils.toUrlOrNull(it) }?.path?.trim('/').equals(segment, ignoreCase = true)
    /**
     * Shared by the loyalty_instructions payload path and the matching host, so both send the same
     * event before navigating.
     */
    private fun showHowItWorks() {
        analyticsEventDispatcher.dispatch(
            event = HowItWorksOpenedEvent()
        )
        navigationActionsHandler.navigateTo(
            event = NavigationAction.ScreenDestination(
                screen = DeepLinkScreen.HOW_IT_WORKS
            )
        )
    }
    /**
     * Sends the loyalty event, then navigates to the loyalty screen destination; used by both
     * entry points.
     */
    private fun showLoyaltyScreen() {
        analyticsEventDispatcher.dispatch(
            event = LoyaltyOpenedEvent()
        )
        navigationActionsHandler.navigateTo(
            event = NavigationAction.ScreenDestination(
                screen = DeepLinkScreen.LOYALTY_SCREEN
            )
        )
    }
    /**
     * Normalises the code before searching, for example " AB12 " becomes "ab12". isScanAction is
     * passed as true for both the scooter host and the scan path on the web host.
     */
    private fun searchVehicle(code: String?) {
        if (code == null) return

        vehiclesKeeper.searchVehicles(
            searchQuery = VehiclesKeeper.SearchQuery.Code(
                code = code.trim().lowercase()
            ),
            isScanAction = true
        )
    }
    /**
     * The source is always DEEP_LINK here, whether the call came from the payload or from the URI
     * host.
     */
    private fun showMyImpact() {
        analyticsEventDispatcher.dispatch(
            event = MyImpactOpenedEvent(source = AnalyticsSource.DEEP_LINK)
        )
        navigationActionsHandler.navigateTo(
            event = NavigationAction.MyImpact
        )
    }
    /**
     * Sends two analytics events in a fixed order, opened then accessed, and only then requests
     * navigation to the wallet.
     */
    private fun showWallet() {
        analyticsEventDispatcher.dispatch(
            event = WalletOpenedEvent()
        )
        analyticsEventDispatcher.dispatch(
            event = WalletAccessedEvent(source = AnalyticsSource.DEEP_LINK)
        )
        navigationActionsHandler.navigateTo(
            event = NavigationAction.Wallet
        )
    }
}
