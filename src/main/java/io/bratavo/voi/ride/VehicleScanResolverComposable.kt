package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.compose.screens.AlertDialogPrimaryAction
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog

@Composable
internal fun VehicleScanResolverComposable(fragment: VehicleScanResolverFragment) {
    // Recomposes whenever stateHolder emits. The tree's ResolverDialog is written for another
    // version's states (ScanResolverState), so this version's resolver states are shown as the
    // resolver's error dialog, backend messages with their own title and text; OK closes it.
    val info = fragment.viewModel.stateHolder.observeAsState().value
    var shown by remember(info) { mutableStateOf(info != null) }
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
