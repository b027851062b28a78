/*
 * Holds what the link-account screen shows: which contact the account is reached through, which
 * dialog is up, and whether a backend request is running.
 */
package app.login.linkaccount

import app.backend.apicall.BackendErrorResourceProvider

internal data class LinkAccountState(
    val mode: AccountMode,
    val dialogState: DialogState,
    val isLoading: Boolean
) {
    sealed class AccountMode {
        data class Email(val email: String) : AccountMode()
        data class Phone(val phone: String) : AccountMode()
    }

    sealed class DialogState {
        object LoadingDialog : DialogState()
        object HiddenDialog : DialogState()
        data class Error(val error: BackendErrorResourceProvider.DialogText) : DialogState()
    }
}
