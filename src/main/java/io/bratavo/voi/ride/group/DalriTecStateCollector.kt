package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.RideState as RideFlowState
import kotlinx.coroutines.launch

/**
 * Starts the follow-up work for a group ride state: a pending pre-check attempt first, otherwise a pending intent.
 */
class DalriTecStateCollector(
    private val model: GroupRidesViewModel,
) : suspend (RideFlowState.DalriTec) -> Unit {
    override suspend fun invoke(value: RideFlowState.DalriTec) {
        when {
            // When both are set, only the pre-check continuation launches and the intent is
            // skipped for this state. invoke returns without waiting for the launched work.
            value.pendingPreCheckAttempt != null ->
                model.launch {
                    GroupRidesDoPreCheckContinuation(model, value.pendingPreCheckAttempt)()
                }
            value.kartaMarkerPrecheckIntent != null ->
                model.launch {
                    model.kartaPrecheckVehicleByLocation(value.kartaMarkerPrecheckIntent)
                }
            else -> Unit // No external effects required
        }
    }
}
