/*
 * Turns a LinkState into a call to one of the caller's four callbacks, unpacking the navigation
 * states' fields into arguments.
 */
package app.linkaccount

import androidx.compose.runtime.MutableState

// Forwards the current link state to its matching callback
fun LinkStateEffect(
    onVerified: () -> Unit,
    onEmailLink: (signInToken: String, maskedEmail: String, maskedPhone: String?, linkingToken: String) -> Unit,
    onPhoneLink: (signInToken: String, maskedPhone: String, linkingToken: String) -> Unit,
    onCompleted: () -> Unit,
    state: MutableState<LinkState>
) {
    // The value is read once per call, and nothing here resets the state. Calling again while the
    // state is unchanged fires the same callback again, and Idle fires nothing.
    when (val value = state.value) {
        is LinkState.Idle -> {}
        is LinkState.Verified -> {
            onVerified()
        }
        is LinkState.NavigateToLinkEmail -> {
            onEmailLink(value.signInToken, value.maskedEmail, value.maskedPhone, value.linkingToken)
        }
        is LinkState.NavigateToLinkPhone -> {
            onPhoneLink(value.signInToken, value.maskedPhone, value.linkingToken)
        }
        is LinkState.Completed -> {
            onCompleted()
        }
    }
}
