package ridetracking

import androidx.lifecycle.Observer
import location.LocationProvider
import location.LocationSample

/**
 * Records the track of the ride under way: while recording, it asks the location provider for
 * updates and keeps each sample. Written from its caller, TrackRideService.
 */
class RideTracker(private val locationProvider: LocationProvider) {

    /** The ride being recorded, null when none is. */
    var recordingRideId: String? = null
        private set

    val track = mutableListOf<LocationSample>()

    private val recorder = Observer<LocationSample> { sample -> if (sample != null) track += sample }

    /** A new ride starts a new track; the ride already being recorded goes on. */
    fun startRecording(rideId: String) {
        if (rideId == recordingRideId) return
        stopRecording()
        track.clear()
        recordingRideId = rideId
        locationProvider.addLocationRequest(UPDATE_INTERVAL_MILLIS, REQUEST_KEY)
        locationProvider.getLocationLiveData().observeForever(recorder)
    }

    fun stopRecording() {
        if (recordingRideId == null) return
        recordingRideId = null
        locationProvider.getLocationLiveData().removeObserver(recorder)
        locationProvider.removeLocationRequest(REQUEST_KEY)
    }

    private companion object {
        const val REQUEST_KEY = "ride_tracking"
        const val UPDATE_INTERVAL_MILLIS = 5000L
    }
}
