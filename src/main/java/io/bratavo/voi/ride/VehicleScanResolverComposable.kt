package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog

@Composable
internal fun VehicleScanResolverComposable(fragment: VehicleScanResolverFragment) {
    // Recomposes whenever stateHolder emits. The tree's ResolverDialog is written for another
    // version's states (ScanResolverState), so this version's resolver states are shown as the
    // resolver's error dialog, backend messages with their own title and text; OK closes it.
    // Each state handed on shows its dialog, one equal to the last too (observeAsState kept an equal state, so the
    // same refusal again, e.g. a held vehicle's code typed twice, showed no dialog).
    var handed by remember { mutableStateOf(0 to (null as VehicleScanResolverViewModel.UiState?)) }
    val owner = LocalLifecycleOwner.current
    DisposableEffect(owner) {
        fragment.viewModel.stateHolder.observe(owner) { handed = handed.first + 1 to it }
        onDispose { fragment.viewModel.stateHolder.removeObservers(owner) }
    }
    val info = handed.second
    var shown by remember(handed.first) { mutableStateOf(info != null) }
    if (info != null && shown) {
        val general = info as? VehicleScanResolverViewModel.UiState.ShowGeneralBackendError
        AlertDialog(
            onDismiss = { shown = false },
            title = general?.title ?: stringResource(R.string.vehicle_scan_resolver_error_dialog_title),
            message = general?.message ?: stringResource(R.string.vehicle_scan_resolver_error_dialog_message),
            primaryAction = AlertDialogPrimaryAction(label = stringResource(R.string.ok_caption), action = { shown = false }),
        )
    }
}
