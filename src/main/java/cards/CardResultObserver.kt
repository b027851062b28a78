package cards

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dialogs.showAlertDialog
import io.bratavo.voi.R
import io.bratavo.voi.ride.CurrentRideSessionFragment
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent
import parking.ParkingPhotoMeta

/**
 * What the ride card's actions come to, as the ride screen [fragment] shows it: an ended ride
 * leaves the screen (the ride flow shows its summary), a parking check before the end opens its
 * screen, a failure shows the error dialog.
 */
class CardResultObserver(private val fragment: Fragment) : Observer<RideSessionEvent> {
    override fun onChanged(value: RideSessionEvent) {
        when (value) {
            RideSessionEvent.RideEnded -> fragment.findNavController().popBackStack()
            RideSessionEvent.BackendErrorOccurred, RideSessionEvent.NoLocation -> fragment.showAlertDialog(
                fragment.getString(R.string.general_error),
                fragment.getString(R.string.generic_error_message),
            )
            // The parking check before the end: its screen returns photo_taken to the ride screen.
            is RideSessionEvent.ParkingRequested -> value.flow?.let { flow ->
                (fragment as CurrentRideSessionFragment).parkingNavigator.openPhotoCapture(fragment, flow, value.rideId, value.vehicle, ParkingPhotoMeta.BEFORE_END_RIDE)
            }
            RideSessionEvent.Idle -> Unit
        }
    }
}
