/*
 * Lists the navigation outcomes of the link-account flow. Idle is the resting value, and the two
 * data targets carry the sign-in token, masked contact details and linking token onward.
 */
package app.login.linkaccount

sealed class LinkAccountNavigation {
    object Idle : LinkAccountNavigation()
    object NavigateToHome : LinkAccountNavigation()
    data class NavigateToLinkEmail(
        val signInToken: String,
        val maskedEmail: String?,
        val maskedPhone: String?,
        val linkingToken: String
    ) : LinkAccountNavigation()

    data class NavigateToLinkPhone(
        val signInToken: String,
        val maskedPhone: String?,
        val linkingToken: String
    ) : LinkAccountNavigation()

    object NavigateToMarketingSubscription : LinkAccountNavigation()
}
