package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.verification.ui.VerificationOptionsContent

/** The check-your-e-mail screen of the login graph: open the mail app, or type the mailed code. */
@Composable
fun ConfirmationRoute(
    stateHolder: NavBackStack<NavKey>,
    state: NavKey,
    onClick: () -> Unit,
) {
    // Keyed on both stateHolder and state: the e-mail code screen for this key's token.
    val actionInvoker = remember(stateHolder, state) {
        {
            val token = (state as LoginDestination.ExistingUserEmailScreen).args.token
            stateHolder.add(LoginDestination.ConfirmExistingUserEmailScreen(ConfirmExistingUserEmailNavArg(token))); Unit
        }
    }
    VerificationOptionsContent(onNavigateToEnterCodeManually = actionInvoker, onNavigateToOpenEmailApp = onClick)
}
