package app.linkaccount

import app.backend.apicall.BackendErrorResourceProvider

/**
 * The state for the Link Account screen.
 *
 * @property mode A [LinkMode]
 * @property dialogState A [DialogState]
 * @property isLoading Whether or not this screen is loading
 */
internal data class LinkAccountState(
    val mode: LinkMode,
    val dialogState: DialogState,
    val isLoading: Boolean
) {
    /**
     * Exactly one identifier, a phone number or an email address, drives the labels and the login
     * action.
     */
    sealed class LinkMode {
        data class Phone(val phone: String) : LinkMode()
        data class Email(val email: String) : LinkMode()
    }

    /**
     * At most one overlay.
     */
    sealed class DialogState {
        object Hidden : DialogState()
        object Loading : DialogState()
        /**
         * Carries the backend's title and message text.
         */
        data class Error(val error: BackendErrorResourceProvider.DialogText) : DialogState()
    }
}
