/*
 * Steps of the account-linking flow. The two navigation states carry the tokens and masked contact
 * details that the next screen needs.
 */
package app.linkaccount

sealed class LinkState {
    object Idle : LinkState()
    object Completed : LinkState()
    object Verified : LinkState()
    data class NavigateToLinkEmail(val signInToken: String, val maskedEmail: String, val maskedPhone: String?, val linkingToken: String) : LinkState()
    data class NavigateToLinkPhone(val signInToken: String, val maskedPhone: String, val linkingToken: String) : LinkState()
}
