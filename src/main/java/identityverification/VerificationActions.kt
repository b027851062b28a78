package identityverification

// Common UI actions of an identity verification scenario.
interface VerificationActions {

    /**
     * Screen text and the single click action of one verification scenario.
     */
    fun getTitle(): String

    fun getSubtitle(): String

    fun getButtonText(): String

    fun onClick()
}
