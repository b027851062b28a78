package app.login.linkemail

/**
 * Idle and Dismissed hold no data. Only the navigation state carries tokens.
 */
sealed class LinkEmailState {

    object Idle : LinkEmailState()

    object Dismissed : LinkEmailState()

    data class NavigateToVerifyPhoneNumber(
        val signInToken: String,
        val linkingToken: String,
        val maskedPhone: String,
    ) : LinkEmailState()
}
