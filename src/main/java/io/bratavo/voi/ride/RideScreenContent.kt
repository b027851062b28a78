/*
 * Holds the inputs of the full ride card so the card can be rendered later by invoking the
 * instance inside a composition.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import app.ui.tooltip.SheetScaffoldHost
import vehicles.Vehicle

class RideScreenContent(
    private val uiState: SheetScaffoldHost,
    private val vehicleShortName: Long,
    private val ticketsState: Vehicle,
    private val shouldAnimate: Boolean,
    private val price: Float?,
    private val units: CurrentRideSessionViewModel.RideDetailsItem?,
    private val onClick1: () -> Unit,
    private val onClick2: () -> Unit,
    private val onClick3: () -> Unit,
    private val onClick4: () -> Unit,
    private val onClick5: () -> Unit,
    private val onClick6: () -> Unit,
    private val onClick7: () -> Unit,
    private val isMap: Boolean?,
    private val secondsUntilRideBillingStarts: Int?,
    private val isOffBoarding: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed by position, so their order must match NormalRideCard's
        // parameters. The seven callbacks share one type, so swapping two of them still compiles
        // but wires the wrong action.
        NormalRideCard(
            uiState, vehicleShortName, ticketsState, shouldAnimate,
            price, units,
            onClick1, onClick2, onClick3, onClick4, onClick5, onClick6, onClick7,
            isMap, secondsUntilRideBillingStarts, isOffBoarding,
        )
    }
}
