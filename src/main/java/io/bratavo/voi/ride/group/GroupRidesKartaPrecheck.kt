/*
 * Runs a location-based vehicle precheck and turns its outcome into ride UI. Any failure is mapped
 * to PreCheckException before the final getOrThrow. A success with precheck data opens the ride
 * dialog, bound to that vehicle's short name as a tap-to-ride attempt. A success with only a
 * suggestion shows an alternate-vehicle dialog, selects the suggested vehicle and ends the ride
 * flow.
 */
package io.bratavo.voi.ride.group

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.BindingAttempt.BindingSource
import io.bratavo.voi.ride.group.GroupRidesViewModel.DialogState
import kotlinx.coroutines.flow.update
import app.result.mapError as mapFailure
import ride.KartaMarkerPrecheckIntent

suspend fun GroupRidesViewModel.kartaPrecheckVehicleByLocation(request: KartaMarkerPrecheckIntent) {
    val result =
        kartaVehiclesKeeper.precheckVehicleByLocation(
            request.layer,
            request.position,
            request.zoomLevel,
            request.isGuestRidePrecheck,
        ).mapFailure { GroupRidesViewModel.PreCheckException(it as BackendException) }

    if (result is app.result.Result2.Success) {
        val (precheckData, suggestion) = result.getOrThrow()
        // When both the precheck data and the suggestion are null, nothing changes in the UI.
        if (precheckData != null) {
            rideFlow.showDialog(
                toGroupPreCheckData(precheckData),
                BindingAttempt(
                    shortId = precheckData.vehicle.shortName,
                    source = BindingSource.TapToRide,
                ),
            )
        } else if (suggestion != null) {
            // Only the exact reason "vehicle-reserved" picks the reserved dialog. Any other reason
            // falls back to the unavailable one.
            val dialogState =
                when (suggestion.suggestionReason) {
                    "vehicle-reserved" ->
                        DialogState.ReservedVehicleAlternateSuggestion
                    else ->
                        DialogState.UnavailableVehicleAlternateSuggestion
                }
            mutableUiState.update {
                it.copy(dialogState = dialogState)
            }
            vehiclesKeeper.selectVehicle(suggestion.suggestedVehicleId)
            rideFlow.endRide()
        }
    }
    // Reached on both outcomes, so a failure goes to getOrThrow only here, after no UI has
    // changed.
    result.getOrThrow()
}
