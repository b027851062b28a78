/*
 * Renders the vehicle filter sheet in a ComposeView, feeding it the current filter and supported
 * vehicle types from the dialog's view model state, and sending select, select-all and apply
 * callbacks back to the dialog.
 */
package io.bratavo.voi.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import app.ui.theme.rememberLiveState
import vehiclefilter.VehicleFilterSheet

class FilterDialogContent(private val filterDialog: VehiclesFilterDialog, private val composeView: ComposeView) {

    @Composable
    operator fun invoke() {
        val state = filterDialog.viewModel.state.rememberLiveState()
        // Close only disposes the host view's composition and leaves the filter unapplied.
        VehicleFilterSheet(
            currentFilter = state.value.currentFilter,
            supportedVehicleTypes = state.value.supportedVoiVehicleTypes,
            onAllFilterSelected = filterDialog::allFilterSelected,
            onFilterSelected = { filterDialog.filterSelected(it) },
            onCloseClick = { composeView.disposeComposition() },
            onApplyFilter = { filterDialog.applyFilter() },
        )
    }
}
