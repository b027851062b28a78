/*
 * Composable screens for the verification flow. ItemListContent and ActionsContent only pass their
 * arguments on to DocumentList and StatusCard.
 */
package identityverification

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState

@Composable
fun ItemListContent(
    items: List<DocumentSelectionItem>,
    onAddItem: () -> Unit,
    onSelection: (DocumentSelectionItem) -> Unit,
) = DocumentList(items, onAddItem, onSelection)

@Composable
fun VerificationContent(
    viewModel: ConsentSheetViewModel,
    onRejected: () -> Unit,
    onStartVerification: (String, String, Set<IdentityFeature>) -> Unit,
) {
    // The screen recomposes on each new viewState value.
    val state = viewModel.viewState.collectAsState()
    // The state is read at the moment back is pressed, so the view model gets the latest collected
    // value.
    BackHandler { viewModel.onBackPressed(state.value) }
    // The effect is keyed on Unit, so observation starts once per entry into composition and keeps
    // the first callbacks it was given.
    LaunchedEffect(Unit) {
        viewModel.observeNavigation(onStartVerification = onStartVerification, onRejected = onRejected)
    }
    ThemedContent {
        ConsentSheetScreen(viewModel = viewModel, state = state.value)
    }
}

@Composable
fun ActionsContent(
    state: WelcomeViewState?,
    startVerification: () -> Unit,
    acceptTerms: () -> Unit,
    onHelpMailTo: () -> Unit,
    openExternalBrowser: () -> Unit,
) = StatusCard(
    state = state,
    startVerification = startVerification,
    acceptTerms = acceptTerms,
    onHelpMailTo = onHelpMailTo,
    openExternalBrowser = openExternalBrowser,
)
