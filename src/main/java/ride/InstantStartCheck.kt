/*
 * Starts the ride through the view model after a 500 ms suspension.
 */
package ride

import io.bratavo.voi.ride.VehicleBoundViewModel
import kotlinx.coroutines.delay

internal suspend fun VehicleBoundViewModel.checkForInstantStart() {
    // If the coroutine is cancelled during this wait, startRide is never called.
    delay(500L)

    startRide(false, true)
}
