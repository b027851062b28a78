/*
 * Turns the current link-email state into at most one callback: onSubmit with both tokens and the
 * masked phone, or onDismissed.
 */
package app.linkemail

import androidx.compose.runtime.MutableState
import app.login.linkemail.LinkEmailState

internal suspend fun LinkEmailStateEffect(
	onDismissed: () -> Unit, onSubmit: (
		signInToken: String, linkingToken: String, maskedPhoneNumber: String
	) -> Unit, state: MutableState<LinkEmailState>
) {
	// The state is read once and never reset here, so repeating the call with an unchanged value
	// fires the same callback again.
	when (val immutableState = state.value) {
		LinkEmailState.Idle -> {
		}
		is LinkEmailState.NavigateToVerifyPhoneNumber -> {
			onSubmit(
				immutableState.signInToken,
				immutableState.linkingToken,
				immutableState.maskedPhone
			)
		}
		LinkEmailState.Dismissed -> {
			onDismissed()
		}
	}
}
