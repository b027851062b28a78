/*
 * Decides what selecting or clearing a vehicle on the map does, based on the ride state, the
 * prerequisite status and a feature flag. It reads the current RideState from RideController and
 * the area vehicles from VehiclesKeeper. It then runs the first matching branch of a single when:
 * ignore the tap, cancel, end the ride, narrow the map filter, move the camera, or pass a
 * TapToRide BindingAttempt to showError. Branch order matters because several conditions overlap.
 */
package vehicles

import app.helpers.orFalse
import app.feature.config.FeatureRegistry
import app.feature.config.providerAsBoolean
import app.ui.callbacks.RidePrerequisitesStatus
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.RideController
import io.bratavo.voi.ride.RideState
import app.analytics3.MapEvent
import app.analytics3.MapScreenHandlers
import app.ui.callbacks.RidePrerequisitesChecker
import vehicles.VehiclesKeeper.Filter

class VehicleSelector(
    private val vehiclesKeeper: VehiclesKeeper,
    private val rideFlow: RideController,
    private val ridePrerequisitesChecker: RidePrerequisitesChecker,
    private val featuresRegistry: FeatureRegistry,
    private val actions: MapScreenHandlers,
) : VehicleSelectionListener {
    /**
     * Handles selection of the vehicle with the given id
     */
    override fun onVehicleSelected(shortname: String?): Unit = with(rideFlow) {
        // Reads the ride state once so every branch tests the same value; the local shadows
        // rideFlow's state property brought into scope by with.
        val state = state.value
        // The argument is matched against Vehicle.id; the result is null when the area list is
        // unset or has no match.
        val vehicle = vehiclesKeeper.getAreaVehicles().value
            ?.find { vwp -> vwp.vehicle.id == shortname }
        when {
            // Selecting the vehicle already bound keeps everything as is.
            state is RideState.VehicleBound && state.data.precheckData.vehicle.id == shortname -> {
                // Do nothing
            }
            // Clearing keeps a bound vehicle that has a booking.
            state is RideState.VehicleBound && shortname == null && state.data.precheckData.booking != null -> {
                // Do nothing
            }
            // Clearing with no booking cancels the bound vehicle.
            state is RideState.VehicleBound && shortname == null && state.data.precheckData.booking == null -> {
                cancel()
            }
            // With the compose prerequisites flag off and the checker allowing the rider to
            // proceed, only the filter changes, even in the DalriTec state. A status of another
            // type counts as false through orFalse.
            !featuresRegistry.ridePrerequisitesComposeProvider().providerAsBoolean() &&
                (ridePrerequisitesChecker.getStatusData().value as? RidePrerequisitesStatus)?.let(ridePrerequisitesChecker::canProceed).orFalse() -> {
                vehiclesKeeper.setFilter(when {
                    // A null argument resets to a type filter with an empty type set.
                    shortname != null -> Filter.FilterById(listOf(shortname))
                    else -> Filter.ofTypes()
                })
            }
            state is RideState.DalriTec -> {
                when {
                    shortname == null -> {
                        // Clearing ends the ride only when a pre-checked vehicle exists; otherwise
                        // nothing happens.
                        if (state.preCheckedVehicle != null) {
                            endRide()
                        }
                    }
                    // shortname is non-null here, because the null case was taken above.
                    state.preCheckedVehicle?.first?.vehicleShortName == shortname -> {
                        // already selected vehicle, do nothing
                    }
                    else -> {
                        // another vehicle selected for the group ride
                        val vehicle = vehiclesKeeper.getAreaVehicles().value
                            ?.find { vwp -> vwp.vehicle.id == shortname }
                        // When this lookup finds nothing, the tap has no effect in this state, and
                        // the later branches are not reached.
                        if (vehicle != null) {
                            // The camera moves to the tapped vehicle whether or not it is already
                            // in the group.
                            actions.cameraUpdateHandler.render(
                                MapEvent.CameraAction.AnimateCamera(
                                    vehicle.vehicle.location,
                                )
                            )
                            // Membership is checked through each ride's vehicleId.
                            if (state.rides.any { ride -> ride.vehicleId == shortname }) {
                                // do nothing, vehicle already in this group ride
                            } else {
                                rideFlow.showError(
                                    BindingAttempt(
                                        vehicle.vehicle.shortName,
                                        BindingAttempt.BindingSource.TapToRide,
                                    ),
                                    null,
                                    null
                                )
                            }

                        }
                    }
                }
            }
            // Reached for a vehicle missing from the area list; the filter is narrowed to the
            // requested id.
            vehicle == null -> {
                vehiclesKeeper.setFilter(when {
                    shortname != null -> Filter.FilterById(listOf(shortname))
                    else -> Filter.ofTypes()
                })
            }
            // Here vehicle is non-null by smart cast. A bound state with a booking fails this
            // test, so such a tap does nothing.
            state !is RideState.VehicleBound || state.data.precheckData.booking == null -> {
                rideFlow.showError(
                    BindingAttempt(vehicle.vehicle.shortName, BindingAttempt.BindingSource.TapToRide),
                    null,
                    null
                )
            }
        }
    }
}
