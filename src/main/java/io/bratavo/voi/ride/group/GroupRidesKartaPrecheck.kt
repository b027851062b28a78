package io.bratavo.voi.ride.group

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.BindingAttempt.BindingSource
import io.bratavo.voi.ride.group.GroupRidesViewModel.DialogState
import kotlinx.coroutines.flow.update
import ride.KartaMarkerPrecheckIntent

suspend fun GroupRidesViewModel.kartaPrecheckVehicleByLocation(request: KartaMarkerPrecheckIntent) {
    val result =
        kartaVehiclesKeeper.precheckVehicleByLocation(
            layer = request.layer,
            location = request.position,
            zoomLevel = request.zoomLevel,
            isGuestRidePrecheck = request.isGuestRidePrecheck,
        ).mapFailure { GroupRidesViewModel.PreCheckException(it as BackendException) }

    if (result.isSuccess) {
        val (precheckData, suggestion) = result.getOrThrow()
        // Vehicle data wins over a suggestion; if both are null, nothing changes in the UI.
        if (precheckData != null) {
            rideFlow.navigate(
                phase = precheckData.toPreCheckInfo(),
                attempt =
                    BindingAttempt(
                        vehicle = precheckData.vehicle.definition,
                        source = BindingSource.TapToRide,
                    ),
            )
        } else if (suggestion != null) {
            // Only "vehicle-reserved" picks the reserved dialog; any other reason falls back to
            // the unavailable one.
            val dialogState =
                when (suggestion.suggestionReason) {
                    "vehicle-reserved" ->
                        DialogState.ReservedVehicleAlternateSuggestion
                    else ->
                        DialogState.UnavailableVehicleAlternateSuggestion
                }
            mutableUiState.update {
                it.copy(preCheckDialogState = dialogState)
            }
            vehiclesKeeper.showError(suggestion.distanceMeters, suggestion.suggestedVehicleId)
            // The ride flow is cleared only on the suggestion path.
            rideFlow.clear()
        }
    }
    // Throws the mapped PreCheckException on failure, after no UI change; on success the value is
    // discarded.
    result.getOrThrow()
}
