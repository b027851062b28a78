/*
 * Builds a suspend block that reads the state once when it runs and maps it to a callback:
 * dismissal, phone verification with both tokens and the masked phone, or nothing.
 */
package app.login.linkemail

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal fun LinkEmailEffect(
    onDismissed: () -> Unit,
    onVerifyPhone: (signInToken: String, linkingToken: String, maskedPhone: String) -> Unit,
    state: MutableState<LinkEmailState>,
): suspend CoroutineScope.() -> Unit = {
    when (val value = state.value) {
        LinkEmailState.Idle -> Unit

        LinkEmailState.Dismissed -> onDismissed()

        is LinkEmailState.NavigateToVerifyPhoneNumber -> {
            onVerifyPhone(
                value.signInToken,
                value.linkingToken,
                value.maskedPhone
            )
        }
    }
}
