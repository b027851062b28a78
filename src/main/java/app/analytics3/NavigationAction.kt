/*
 * Lists the destinations that can be passed to NavigationActionsHandler.navigate. Singleton
 * objects carry no data, and data classes carry the identifiers their destination needs.
 * NavigationManager compares actions with ==, so object and data-class cases match by value. It
 * treats NavigateToLoggedOut, NavigateToVerificationV2 and NavigateToEmailLinkingVerification
 * specially.
 */
package app.analytics3

sealed class NavigationAction {
    object NavigateToAccount : NavigationAction()
    object NavigateToActiveRide : NavigationAction()
    data class NavigateToAutoRedeemVoucherInWallet(val voucherCode: String) :
        NavigationAction()

    object NavigateToDeals : NavigationAction()

    /**
     * All three tokens are required strings. NavigationManager drops this action when the user
     * already has a phone.
     */
    data class NavigateToEmailLinkingVerification(
        val signInToken: String,
        val linkingToken: String,
        val otpCode: String
    ) : NavigationAction()

    object NavigateToFeedback : NavigationAction()
    object NavigateToHelp : NavigationAction()
    object NavigateToHome : NavigationAction()
    object NavigateToInbox : NavigationAction()
    object NavigateToLoggedOut : NavigationAction()
    object NavigateToMap : NavigationAction()

    data class NavigateToPendingPayments(val requestId: String) : NavigationAction()

    object NavigateToProfile : NavigationAction()
    object NavigateToReferral : NavigationAction()
    object NavigateToRideHistory : NavigationAction()

    /**
     * rideId is nullable, so this action can be requested without a ride identifier.
     */
    data class NavigateToTalviViaLocationTracking(
        val rideId: String?
    ) : NavigationAction()

    data class NavigateToVerificationV2(val token: String) : NavigationAction()
    object NavigateToWallet : NavigationAction()
    data class NavigateToSolvaRenDetail(val productName: String) : NavigationAction()
    object NavigateToSettings : NavigationAction()
    /**
     * This is a class, not an object, so each instance is a separate value and equality is by
     * identity.
     */
    class NavigateToSupport : NavigationAction()

    // The destinations the deep-link handler also routes to.
    object NavigateToActivityScore : NavigationAction()
    object NavigateToAddPaymentMethod : NavigationAction()
    object NavigateToDorleNex : NavigationAction()
    object NavigateToNewDorleNex : NavigationAction()
    object NavigateToFaq : NavigationAction()
    object NavigateToObvaDor : NavigationAction()
    data class NavigateToPassDetail(val productName: String) : NavigationAction()
    object NavigateToPasses : NavigationAction()
    object NavigateToPaymentMethods : NavigationAction()
    object NavigateToScan : NavigationAction()
}
