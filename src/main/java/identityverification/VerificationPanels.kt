/*
 * Wires the verification screen to its view model. It collects the state and handles back presses.
 * It forwards one-off events to the caller's callbacks and draws VerificationContent inside
 * ThemedContent. Two extension wrappers pass the list and the card on to VerificationScreens.
 */
package identityverification

import app.inquiry.components.ActionRunner
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.ui.theme3.ThemedContent

@Composable
fun List<DocumentSelectionItem>.showItemList(
    onBack: () -> Unit,
    onSelection: (DocumentSelectionItem) -> Unit,
) {
    VerificationScreens.documentList(this, onBack, onSelection)
}

@Composable
fun showVerificationScreen(
    viewModel: DocumentViewModel,
    onDone: () -> Unit,
    onResult: (IncodeVerificationToken, Set<DocumentItem>, IValidationListener) -> Unit,
) {
    val state = viewModel.stateFlow.collectAsState()

    // Back presses go to an ActionRunner made from the view model and the current state.
    BackHandler(onBack = ActionRunner(2, viewModel, state))

    // Forwards the view model's one-off events to the callers
    LaunchedEffect(Unit) {
        // Keyed on Unit, this collection starts once when the composable enters and is not
        // restarted on recomposition.
        viewModel.events.eventFlow.collect {
            when (it) {
                is DocumentViewModel.VerificationEvent.Verified -> onResult(it.token, it.documents, viewModel.validationListener)
                DocumentViewModel.VerificationEvent.Completed -> onDone()
            }
        }
    }

    ThemedContent {
        VerificationContent(viewModel, state)
    }
}

@Composable
fun WelcomeViewState.showResultCard(
    continuation: () -> Unit,
    refuse: () -> Unit,
    toggleConsent: () -> Unit,
    startFlow: () -> Unit,
) {
    VerificationScreens.verificationSheet(this, continuation, refuse, toggleConsent, startFlow)
}
