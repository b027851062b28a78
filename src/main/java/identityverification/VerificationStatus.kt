package identityverification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.ui.theme3.ThemedContent

/**
 * Collects the state of [CyrazoVerificationViewModel] and shows a loading overlay while it loads.
 */
@Composable
fun VerificationStatus(
    viewModel: CyrazoVerificationViewModel,
    onBack: () -> Unit,
    onResult: (IncodeVerificationToken, Set<DocumentItem>, IValidationListener) -> Unit,
    isSupportedUri: (String) -> Boolean,
) {
    // Keyed on Unit, so this runs once when the composable enters composition and is not restarted
    // on recomposition.
    LaunchedEffect(Unit) {
        identityverification.CyrazoVerificationScreenContinuation(isSupportedUri)
    }
    val state = viewModel.stateFlow.collectAsState()

    ThemedContent {
        VerificationLoadingContent(state)
    }
}
