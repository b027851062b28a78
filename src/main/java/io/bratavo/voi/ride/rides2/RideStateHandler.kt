/*
 * Handles a ride code input: prechecks it, shows any error, then shows a zone warning dialog or,
 * for an instant-start code, navigates or starts the ride.
 */
package io.bratavo.voi.ride.rides2

import callbacks.ViewModelAction
import app.feature.config.providerAsBoolean
import resultutils.getValueOrNull
import app.result.Result2
import app.rides.ui.RideRepository
import rides.RideStage
import app.ui.lambdas2.ShowStartErrorReference
import vehicles.VehicleType

class RideSheetViewModel(
    val rideRepository: RideRepository,
    val serverTimeDiff: ServerTimeDiff,
    val clock: Clock,
) : StatefulViewModel<RideSheetState>() {

    /**
     * Refresh inputs stop after the precheck and its error handling; no dialog or start follows
     * for them.
     */
    private suspend fun handleStateInput(s: CodeState) {
        val result = rideRepository.precheck(s)
        when (result) {
            is Result2.Success -> {}
            is Result2.Failure -> {
                val error = result.error
                // Pending document validation gets its own dialog with a ViewModelAction bound to
                // this view model; every other error goes to showRideError.
                if (error is RideError.DocumentValidationPending) {
                    showDocumentValidationPending(error, ViewModelAction(this, 19))
                } else {
                    showRideError(error)
                }
            }
        }
        // A failed precheck gives null here, so handling ends once its error is shown.
        val prec = result.getValueOrNull() ?: return
        if (s is CodeState.Refresh) return

        val vehicle = prec.vehicle
        val vehicleType = vehicle.type
        // A disallowed vehicle type ends handling by calling onAppResume, with no dialog or start.
        if (!checkVehicleAllowed(vehicleType)) return rideRepository.onAppResume()

        // Leaving a no-rider zone outranks the slow-zone warning; both dialogs use the e-bike
        // image for EBIKE and the scooter image for any other type.
        val errorDialog = when {
            prec.escapeNrzDurationSec != null -> RideLevelErrorDialog(
                title = resources.getFormattedString(R.string.ride2_left_no_rider_zone),
                message = resources.getFormattedString(R.string.ride2_left_no_rider_zone_message, prec.escapeNrzDurationSec.toString()),
                primaryLabel = resources.getFormattedString(R.string.ride2_ok),
                onPrimary = ::dismissError,
                secondaryLabel = resources.getFormattedString(R.string.ride2_dropoff),
                onSecondary = ::dismissErrorAndDropPrecheck,
                image = if (vehicleType == VehicleType.EBIKE) R.drawable.rides2_eride_jacket_no_rider_zone else R.drawable.rides2_escooter_jacket_no_rider_zone,
            )
            prec.isInSlowZone -> RideLevelErrorDialog(
                title = resources.getFormattedString(R.string.ride2_parking_and_speed_warning),
                message = resources.getFormattedString(R.string.ride2_you_are_in_slow_zone),
                primaryLabel = resources.getFormattedString(R.string.ride2_ok),
                onPrimary = ::dismissError,
                image = if (vehicleType == VehicleType.EBIKE) R.drawable.rides2_eride_slow_zone_jacket else R.drawable.rides2_escooter_slow_zone_jacket,
            )
            else -> null
        }

        when {
            // Showing a warning dialog means no instant start happens in this call.
            errorDialog != null -> dialogState.value = errorDialog
            s is CodeState.Code && s.instantStart -> {
                val loadingData = stateController.getPrerequisitesStatus().value
                when {
                    // Navigation needs the config flag, loaded prerequisites and an allowed
                    // vehicle type; otherwise the STARTING action runs directly with a start-error
                    // handler.
                    configHolder.currentConfig().providerAsBoolean() && (loadingData != null) && stateController.isAllowed(loadingData, vehicle.type) -> navigationEvents.emit(NavigationEvent(vehicle.type))
                    else -> runRideAction(RideStage.STARTING, ShowStartErrorReference(this), StartInstantlyContinuation(this, prec))
                }
            }
        }
    }
}
