/*
 * Runs the tracking steps in order: initial details fetch, then the live stream, then polling
 * until tracking stops.
 */
package app.talvivia.viewmodel

class StartTrackingLocationJob(private val viewModel: LocationTrackingViewModel) {
    suspend operator fun invoke() {
        viewModel.getRideStartEndDetails(true)
        viewModel.startStreamingVehicleData(true)
        viewModel.startRecursivePollingRideStartEndDetails()
    }
}
