package cards

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dialogs.showAlertDialog
import io.bratavo.voi.R
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideSessionEvent

/**
 * What the ride card's actions come to, as the ride screen [fragment] shows it: an ended ride
 * leaves the screen (the ride flow shows its summary), a failure shows the error dialog.
 */
class CardResultObserver(private val fragment: Fragment) : Observer<RideSessionEvent> {
    override fun onChanged(value: RideSessionEvent) {
        when (value) {
            RideSessionEvent.RideEnded -> fragment.findNavController().popBackStack()
            RideSessionEvent.BackendErrorOccurred, RideSessionEvent.NoLocation -> fragment.showAlertDialog(
                fragment.getString(R.string.general_error),
                fragment.getString(R.string.generic_error_message),
            )
            RideSessionEvent.Idle, RideSessionEvent.ParkingRequested -> Unit
        }
    }
}
