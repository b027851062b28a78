package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.wiring.ActionInvoker
import identity.verification.compose.BackStack
import androidx.navigation3.runtime.NavKey
import app.verification.ui.VerificationOptionsContent

@Composable
fun ConfirmationRoute(
    stateHolder: BackStack<NavKey>,
    state: NavKey,
    onClick: () -> Unit,
) {
    // Keyed on both stateHolder and state, so a change to either builds a new invoker.
    val actionInvoker = remember(stateHolder, state) { ActionInvoker(11, stateHolder, state) }
    VerificationOptionsContent(actionHandler = actionInvoker, onClick)
}
