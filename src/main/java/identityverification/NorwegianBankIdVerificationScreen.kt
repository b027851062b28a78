/*
 * Screen entry point: gets the view model from Koin, collects its UI state with lifecycle
 * awareness, starts event handling once, and renders the loading content inside the theme.
 */
package identityverification

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import org.koin.androidx.compose.koinViewModel
import theme.ThemedContent
import util.collectAsStateWithLifecycle

@Composable
internal fun NorwegianBankIdVerificationScreen(
    viewModel: NorwegianBankIdVerificationComposeViewModel = koinViewModel(),
    onClick: () -> Unit,
    content: (state: String, onSkipClick: () -> Unit, onSupportClick: () -> Unit) -> Unit,
    isSupportedUri: (String) -> Boolean,
) {
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // The Unit key starts the collection once per entry into composition. uriCheck never returns,
    // so it runs until the composable leaves.
    LaunchedEffect(Unit) {
        viewModel.uriCheck(isSupportedUri)
    }

    ThemedContent {
        LoadingContent(state)
    }
}
