package app.permission.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import app.flow.collectAsUiState
import app.location2.EventBus
import app.util2.Preconditions2

@Composable
fun ObserveOnce(
    viewModel: EventBus,
    onCloseScreen: () -> Unit
) {
    // The constant key starts this effect once when it enters composition; recomposition does not
    // restart it, and leaving composition cancels it.
    LaunchedEffect(true) {
        with(viewModel) {
            // Runs with the view model as receiver, so the collector is resolved in its scope and
            // can call onCloseScreen.
            PermissionStateCollector(onCloseScreen)
        }
    }
}

@Composable
fun ScreenContent(
    viewModel: EventBus = hiltViewModel(),
    onCloseScreen: () -> Unit
) {
    val uiState: EventBus.PermissionUiState = viewModel.uiState.collectAsUiState().value
    // Back press goes through the same onCloseScreen as the collector.
    Preconditions2.OnBackPressed(onBack = { onCloseScreen() })
    RuntimePermissionsScreen(
        null,
        uiState,
        { viewModel.onContinueClick() },
        { viewModel.onInteraction() },
        { viewModel.onRequestPermission(it) },
        { viewModel.onAgegateMinorResponse(it) },
        { viewModel.dismissPermissionsDialog() },
        { viewModel.onPreviewModeSelected(it) }
    )
    ObserveOnce(viewModel, onCloseScreen)
}
