/*
 * Emits a ride-modes navigation destination carrying the given rideModelId on the view model's
 * event stream.
 */
package app.profile

import app.profile.Destination

internal class RideModelClickedEffect(
    private val viewModel: ProfileViewModel,
    private val rideModelId: String,
) {
    suspend fun run() {
        viewModel.events.emit(Destination.NavigateToRideModes(rideModelId))
    }
}
