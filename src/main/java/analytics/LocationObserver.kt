/*
 * Tracks each sample through the owner, then stops the owner's location updates once a sample's
 * accuracy is at most 30; a null accuracy never does.
 */
package analytics

import androidx.lifecycle.Observer
import location.LocationSample

class LocationObserver(private val owner: AppStateLogger) : Observer<LocationSample> {

    override fun onChanged(voiLocation: LocationSample) {
        owner.eventTracker.track(LocationEvent(voiLocation))

        voiLocation.accuracy?.takeIf { it <= 30f }?.let {
            owner.stopLocationUpdates()
        }
    }
}
