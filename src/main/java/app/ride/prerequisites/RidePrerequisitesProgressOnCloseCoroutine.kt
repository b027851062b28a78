package app.ride.prerequisites

import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel

// Emits the close event of the progress sheet.
class RidePrerequisitesProgressOnCloseCoroutine(private val viewModel: RidePrerequisitesProgressViewModel) {
    /**
     * Must be called from a coroutine. The event carries no data, so Unit alone signals the close.
     */
    suspend operator fun invoke() {
        viewModel.progressEvents.emit(Unit)
    }
}
