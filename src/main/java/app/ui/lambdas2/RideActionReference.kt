/*
 * Adapts a RidesViewModel into a (Vehicle) -> Unit callback that reports a vehicle by sending a
 * ReportVehicleAction on the model's rideActionEvents.
 */
package app.ui.lambdas2

import vehicles.Vehicle
import io.bratavo.voi.ride.rides2.RideAction
import io.bratavo.voi.ride.rides2.RidesViewModel

class RideActionReference(
    private val receiver: RidesViewModel,
) : (Vehicle) -> Unit {
    override fun invoke(v: Vehicle) {
        // An empty vehicle zone id falls back to the current zone
        val zoneId = v.zoneId.takeIf(String::isNotEmpty) ?: receiver.zoneRepository.zoneInfoFlow.value?.zoneId ?: return
        val reportVehicleAction = RideAction.ReportVehicleAction(v.vehicleId, zoneId)
        receiver.rideActionEvents.send(reportVehicleAction)
    }
}
