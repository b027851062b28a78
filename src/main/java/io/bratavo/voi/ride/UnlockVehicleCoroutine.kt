/*
 * Unlocks the vehicle, then resets sessionEvents to Idle, clears unlockState and sets endingState
 * to NO_OP.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.ride.CurrentRideSessionViewModel.EndingState
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent

internal suspend fun CurrentRideSessionViewModel.unlockVehicle(vehicleId: String) {
    performUnlock(vehicleId)
    sessionEvents.value = RideSessionEvent.Idle
    unlockState.value = null
    endingState.value = EndingState.NO_OP
}
