/*
 * Navigation contract for the parking flow: opening photo capture or the fast-track dialog from a
 * fragment, and registering a listener for the results those screens report back to the ride
 * session fragment.
 */
package app.parking.flow

import androidx.fragment.app.Fragment
import app.callbacks.ParkingFlowListener
import io.bratavo.voi.ride.CurrentRideSessionFragment as CurrentRideSessionComposeFragment
import parking.ParkingPhotoMeta
import parking.ParkingPhotoState
import vehicles.Vehicle

interface ParkingNavigator {
    fun openPhotoCapture(
        fragment: Fragment,
        flow: ParkingPhotoState,
        rideId: String,
        vehicle: Vehicle?,
        currentEndRidePosition: ParkingPhotoMeta,
    )

    fun openFastTrackDialog(
        fragment: Fragment,
        rideId: String,
    )

    fun listenForResults(
        fragment: CurrentRideSessionComposeFragment,
        parkingFlowListener: ParkingFlowListener,
    )
}
