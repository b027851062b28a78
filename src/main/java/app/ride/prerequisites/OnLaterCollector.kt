/*
 * Invoking this object emits Unit on the view model's progressEvents.
 */
package app.ride.prerequisites

import io.bratavo.voi.ridePrerequisites.progressflow.RidePrerequisitesProgressViewModel
import kotlinx.coroutines.CoroutineScope

// Signals that the user postponed the prerequisites.
class OnLaterCollector(
    private val viewModel: RidePrerequisitesProgressViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used.
        viewModel.progressEvents.emit(Unit)
    }
}
