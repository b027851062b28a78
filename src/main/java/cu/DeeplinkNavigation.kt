package cu

/**
 * Idle is the starting value and causes no navigation.
 */
sealed class DeeplinkNavigation {
    object Idle : DeeplinkNavigation()
    object NavigateBack : DeeplinkNavigation()
    object NavigateHome : DeeplinkNavigation()

    /** The link screen's arguments: the bundle keys its destination gets (the tree's ActionLambda passes them). */
    object Param {
        const val OTP_TOKEN = "otpCode"
        const val EMAIL = "signInToken"
        const val TOKEN = "linkingToken"
    }
}
