/*
 * Ride detail item live data that refreshes details once an observer becomes active and drops the
 * speedometerTracker location request when none remain active.
 */
package io.bratavo.voi.ride

import androidx.lifecycle.MutableLiveData
import io.bratavo.voi.ride.CurrentRideSessionViewModel.RideDetailsItem

internal class RideStateLiveData(private val viewModel: CurrentRideSessionViewModel) :
    MutableLiveData<RideDetailsItem>() {

    override fun onActive() {
        super.onActive()
        viewModel.refreshDetails(null)
    }

    override fun onInactive() {
        super.onInactive()
        viewModel.locationTracker.removeLocationRequest("speedometerTracker")
    }
}
