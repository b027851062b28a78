package app.login.linkemail

/**
 * Idle and Dismissed hold no data. Only the navigation state carries tokens.
 */
sealed class LinkEmailEvent {

    object Idle : LinkEmailEvent()

    object Dismissed : LinkEmailEvent()

    data class NavigateToVerifyPhoneNumber(
        val signInToken: String,
        val linkingToken: String,
        val maskedPhone: String,
    ) : LinkEmailEvent()
}
