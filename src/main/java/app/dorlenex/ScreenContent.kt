/*
 * Renders the ride mode screen by passing the current UI state and view-model callbacks to
 * DorleNexContent; confirming a selection runs onAction, and chip clicks go to
 * onOptionalChipClicked.
 */
package app.dorlenex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

@Composable
internal fun ScreenContent(
    modifier: Modifier,
    viewModel: VehicleRideModesViewModel,
    onAction: () -> Unit,
    uiState: MutableState<VehicleRideModesViewModel.State2>
) {
    DorleNexContent(
        modifier = modifier,
        state = uiState.value,
        onDorleNexSelected = viewModel::selectDorleNex,
        onConfirmSelection = { onAction() },
        onChipToggle = viewModel::onOptionalChipClicked
    )
}
