package io.bratavo.voi

import analytics.BrazeUserProfile
import android.content.res.Configuration
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.dispatch5.AppUpdateManager
import app.navigation2.JwtHelper
import app.ui.text.SingleEventLiveData
import navigation.Actions
import app.analytics3.DeepLinkHandler
import app.analytics3.NavigationActionsHandler
import app.flow3.StateLiveData
import app.user.UserInfoRepository
import app.user.UserInfoRouter
import app.user.UserSettings
import app.scope.ScopedViewModel
import app.geo.ZoneLocationHolder
import kotlin.coroutines.CoroutineContext
import java.util.UUID

class MainViewModel(
    val deepLinkHandler: DeepLinkHandler,
    private val appUpdateManager: AppUpdateManager,
    val navActions: NavigationActionsHandler,
    private val userInfoRepository: UserInfoRepository,
    private val actions: Actions,
    private val firebase: BrazeUserProfile,
    private val userSettings: UserSettings,
    private val jwtHelper: JwtHelper,
    uiCoroutineContext: CoroutineContext,
    private val zonePuller: ZoneLocationHolder,
    authentication: UserInfoRouter,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Both handlers are reset every time a MainViewModel is constructed, before uiState can emit
     * anything.
     */
    init {
        navActions.reset()
        actions.reset()
        // A rider signed in before this start gets the analytics, crash-report and Braze user (and so the content cards)
        // that a sign-in sets, as the tree's older start screen did with the stored token (LoginResolutionViewModel's init).
        userSettings.getAuthToken()?.takeIf { it.isNotEmpty() }?.let(authentication::showError)
    }

    sealed class NavigationAction {
        object NavigateToAccount : NavigationAction()
        object NavigateToActivityScore : NavigationAction()
        object NavigateToAppSettings : NavigationAction()
        data class NavigateToAutoRedeemVoucherInWalletPaymentsFragment(val voucherCode: String) : NavigationAction()
        object NavigateToDiscounts : NavigationAction()
        /** Ours: the ride mode link (the router's NavigateToDorleNex/NavigateToNewDorleNex); the tree's action set names none. */
        object NavigateToDorleNex : NavigationAction()
        data class NavigateToEmailLinkingVerification(
            val signInToken: String,
            val linkingToken: String,
            val otpCode: String
        ) : NavigationAction()
        object NavigateToHelp : NavigationAction()
        object NavigateToFaq : NavigationAction()
        object NavigateToInbox : NavigationAction()
        object NavigateToLogin : NavigationAction()
        object NavigateToMap : NavigationAction()
        data class NavigateToPendingPaymentsFragment(val requestId: String) : NavigationAction()
        object NavigateToProfile : NavigationAction()
        object NavigateToReferral : NavigationAction()
        object NavigateToScan : NavigationAction()
        object NavigateToRideHistory : NavigationAction()
        data class NavigateToTalviViaLocationTracking(val rideId: String?) : NavigationAction()
        data class NavigateToVerificationFragmentV2(val token: String) : NavigationAction()
        data class NavigateToSolvaRenDetailFragment(val productName: String) : NavigationAction()
        object NavigateToSolvaRenList : NavigationAction()
        object NavigateToWallet : NavigationAction()
        object NavigateToWalletPayments : NavigationAction()
        /** Ours: the add-payment-method link (the router's NavigateToAddPaymentMethod); the tree's action set names none. */
        object NavigateToAddPaymentMethod : NavigationAction()
        object NavigateToWelcome : NavigationAction()
        object NavigateToZoneInfo : NavigationAction()
    }

    /**
     * The random uniqueSeed keeps two States with the same actionRequest unequal as data classes,
     * so requesting the same action twice still yields a new value.
     */
    data class State(val actionRequest: NavigationAction? = null, val uniqueSeed: UUID = UUID.randomUUID())

    val uiState = SingleEventLiveData(
        StateLiveData(State()) {
            // Each app-wide navigation request (deep links, sign-out) becomes this screen's action of
            // the same name; one with none here, or none at all (the manager holds it back while
            // navigation waits), leaves no action.
            addSource(navActions.navigationActions) { _, action -> State(actionOf(action)) }
        }.map { it.actionRequest }
    )

    private fun actionOf(action: app.analytics3.NavigationAction?): NavigationAction? = when (action) {
        app.analytics3.NavigationAction.NavigateToAccount -> NavigationAction.NavigateToAccount
        app.analytics3.NavigationAction.NavigateToActivityScore -> NavigationAction.NavigateToActivityScore
        is app.analytics3.NavigationAction.NavigateToAutoRedeemVoucherInWallet ->
            NavigationAction.NavigateToAutoRedeemVoucherInWalletPaymentsFragment(action.voucherCode)
        is app.analytics3.NavigationAction.NavigateToEmailLinkingVerification ->
            NavigationAction.NavigateToEmailLinkingVerification(action.signInToken, action.linkingToken, action.otpCode)
        app.analytics3.NavigationAction.NavigateToHelp -> NavigationAction.NavigateToHelp
        app.analytics3.NavigationAction.NavigateToFaq -> NavigationAction.NavigateToFaq
        // The ride mode link ("dorlenex"): the new-flag screen (DorleNexV3Fragment) is out, so both open the ride mode screen.
        app.analytics3.NavigationAction.NavigateToDorleNex, app.analytics3.NavigationAction.NavigateToNewDorleNex -> NavigationAction.NavigateToDorleNex
        app.analytics3.NavigationAction.NavigateToInbox -> NavigationAction.NavigateToInbox
        app.analytics3.NavigationAction.NavigateToMap -> NavigationAction.NavigateToMap
        app.analytics3.NavigationAction.NavigateToLoggedOut -> NavigationAction.NavigateToLogin
        is app.analytics3.NavigationAction.NavigateToPendingPayments -> NavigationAction.NavigateToPendingPaymentsFragment(action.requestId)
        app.analytics3.NavigationAction.NavigateToProfile -> NavigationAction.NavigateToProfile
        app.analytics3.NavigationAction.NavigateToReferral -> NavigationAction.NavigateToReferral
        // The free rides link ("free"): the referral screens of the obvador package.
        app.analytics3.NavigationAction.NavigateToObvaDor -> NavigationAction.NavigateToReferral
        app.analytics3.NavigationAction.NavigateToRideHistory -> NavigationAction.NavigateToRideHistory
        app.analytics3.NavigationAction.NavigateToScan -> NavigationAction.NavigateToScan
        is app.analytics3.NavigationAction.NavigateToTalviViaLocationTracking -> NavigationAction.NavigateToTalviViaLocationTracking(action.rideId)
        is app.analytics3.NavigationAction.NavigateToVerificationV2 -> NavigationAction.NavigateToVerificationFragmentV2(action.token)
        is app.analytics3.NavigationAction.NavigateToSolvaRenDetail -> NavigationAction.NavigateToSolvaRenDetailFragment(action.productName)
        app.analytics3.NavigationAction.NavigateToWallet -> NavigationAction.NavigateToWallet
        // The payment link ("payment"): the rider's payment methods when one is set, else adding one.
        app.analytics3.NavigationAction.NavigateToPaymentMethods -> NavigationAction.NavigateToWalletPayments
        app.analytics3.NavigationAction.NavigateToAddPaymentMethod -> NavigationAction.NavigateToAddPaymentMethod
        app.analytics3.NavigationAction.NavigateToPasses -> NavigationAction.NavigateToSolvaRenList
        is app.analytics3.NavigationAction.NavigateToPassDetail -> NavigationAction.NavigateToSolvaRenDetailFragment(action.productName)
        else -> null
    }

    /** The version check's answer (AppUpdateManager): true while the backend requires an update and no ride is under way. */
    val isUpdateRequired: LiveData<Boolean> get() = appUpdateManager.isUpdateRequired

    fun updateNightMode(uiMode: Int) {
        // Masking keeps only the night bits. For example, uiMode 0x21 (night yes 0x20 plus normal
        // type 0x01) masks to 0x20 and sets dark mode on.
        when (uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                userInfoRepository.setDarkTheme(true)
                firebase.setCustomAttribute(SYSTEM_NIGHT_MODE, "UI_MODE_NIGHT_YES")
            }
            Configuration.UI_MODE_NIGHT_NO -> {
                userInfoRepository.setDarkTheme(false)
                firebase.setCustomAttribute(SYSTEM_NIGHT_MODE, "UI_MODE_NIGHT_NO")
            }
            // An undefined night mode leaves the dark mode setting unchanged and only records the
            // attribute.
            Configuration.UI_MODE_NIGHT_UNDEFINED -> firebase.setCustomAttribute(SYSTEM_NIGHT_MODE, "UI_MODE_NIGHT_UNDEFINED")
            else -> firebase.setCustomAttribute(SYSTEM_NIGHT_MODE, "0x${(uiMode and Configuration.UI_MODE_NIGHT_MASK).toString(16)}")
        }
    }

    private companion object {
        const val SYSTEM_NIGHT_MODE = "SystemNightMode"
    }
}
