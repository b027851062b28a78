/*
 * Turns the view model's navigation events into the screen's callbacks, one callback for each
 * event type.
 */
package app.login.emailinput

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.login.emailinput.EmailInputViewModel.NavigationEvent

@Composable
internal fun EmailInputNavigationEffect(
    viewModel: EmailInputViewModel,
    onNavigateBack: () -> Unit,
    onNavigateNext: () -> Unit,
    onEmailEntered: (String) -> Unit,
) {
    // Keying on Unit starts collection once when this enters composition and keeps it running
    // across recompositions; leaving composition cancels it.
    LaunchedEffect(key1 = Unit) {
        viewModel.navigationEventFlow.flow.collect { event ->
            when (event) {
                NavigationEvent.NavigateToHomeScreen -> onNavigateBack()
                NavigationEvent.NavigateToMarketingSubscriptionScreen -> onNavigateNext()
                is NavigationEvent.NavigateToExistingUserScreen -> onEmailEntered(event.emailVerificationSessionToken)
            }
        }
    }
}
