/*
 * Deferred lookup of one rental's timer state in a provided map, keyed by the stored rental's id.
 */
package app.ui.lambdas2

import app.rides.ui.ActiveRental
import io.bratavo.voi.ride.rides2.TimerState

class RideLookup(val ridesProvider: () -> Map<String, TimerState>, val rideKey: ActiveRental) : () -> TimerState? {

    override fun invoke(): TimerState? {
        // The provider runs on every call, and a missing id gives null.
        return this.ridesProvider.invoke().get(this.rideKey.id)
    }
}
