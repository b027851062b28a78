/*
 * Connects the runtime-permissions view model to its screen. ScreenContent reads the view model's
 * uiState with lifecycle awareness, sends back presses to onCloseScreen and forwards each screen
 * callback to one view-model method. It then calls ObserveOnce, which hands the same view model
 * and close callback to PermissionStateCollector.
 */
package app.permission.compose

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import io.bratavo.voi.permission.RuntimePermissionsViewModelNew as EventBus
import androidx.activity.compose.BackHandler
import androidx.compose.ui.Modifier

@Composable
fun ObserveOnce(
    viewModel: EventBus,
    onCloseScreen: () -> Unit
) {
    PermissionStateCollector(viewModel, onCloseScreen)
}

/**
 * With no view model passed, hiltViewModel supplies the default, so ScreenContent and ObserveOnce
 * share one instance.
 */
@Composable
fun ScreenContent(
    viewModel: EventBus = hiltViewModel(),
    onCloseScreen: () -> Unit
) {
    val uiState: EventBus.RuntimePermissionsState = viewModel.uiState.collectAsStateWithLifecycle().value
    // Back presses go only to onCloseScreen and are not passed to the view model.
    BackHandler { onCloseScreen() }
    RuntimePermissionsScreen(
        Modifier,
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
