/*
 * Invoking this object with a coroutine scope emits the stored prerequisite state on the view
 * model's refreshEvents.
 */
package app.ride.prerequisites

import io.bratavo.voi.ridePrerequisites.progressflow.PrerequisiteState
import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlinx.coroutines.CoroutineScope

// Emits the chosen prerequisite state when the user continues.
class OnContinueCollector(
    private val viewModel: RidePrerequisitesProgressViewModel,
    private val state: PrerequisiteState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used.
        viewModel.refreshEvents.emit(state)
    }
}
