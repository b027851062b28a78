package app.ui.lambdas2

import vehicles.Vehicle
import io.bratavo.voi.ride.rides2.RideError
import io.bratavo.voi.ride.rides2.RidesViewModel

class ShowStartErrorReference(
    private val kind: Int,
    private val receiver: RidesViewModel,
) : (Any?) -> Unit {
    /**
     * Defaults kind to 1, so invoke shows the start error.
     */
    constructor(receiver: RidesViewModel) : this(1, receiver)

    override fun invoke(p1: Any?) {
        // kind 0 starts the vehicle action, any other kind shows the start error
        when (kind) {
            0 -> receiver.launchVehicleAction(p1 as Vehicle)
            else -> receiver.showStartError(p1 as RideError)
        }
    }
}
