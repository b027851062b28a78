package login

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.verification.ui.VerificationOptionsContent

/** The check-your-e-mail screen of the login graph: open the mail app, or type the mailed code. */
@Composable
fun ExistingUserEmailRoute(
    backStack: NavBackStack<NavKey>,
    navKey: NavKey,
    onNavigateToEmailApp: () -> Unit,
) {
    // Keyed on both backStack and navKey: the e-mail code screen for this key's token.
    val onNavigateToEnterCode = remember(backStack, navKey) {
        {
            val token = (navKey as LoginDestination.ExistingUserEmailScreen).args.token
            backStack.add(LoginDestination.ConfirmExistingUserEmailScreen(ConfirmExistingUserEmailNavArg(token))); Unit
        }
    }
    VerificationOptionsContent(onNavigateToEnterCodeManually = onNavigateToEnterCode, onNavigateToOpenEmailApp = onNavigateToEmailApp)
}
