/*
 * Holds the inputs of the compact ride card and passes them by position to MiniRideCard when
 * invoked in a composition, so the argument order must match that function's parameters.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import app.ui.tooltip.SheetScaffoldHost
import vehicles.Vehicle

class RideSectionContent(
    private val uiState: SheetScaffoldHost,
    private val vehicleShortId: Long,
    private val ticketsState: Vehicle,
    private val price: CurrentRideSessionViewModel.RideDetailsItem,
    private val units: () -> Unit,
    private val onClick1: () -> Unit,
    private val onClick2: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        MiniRideCard(uiState, vehicleShortId, ticketsState, price, units, onClick1, onClick2)
    }
}
