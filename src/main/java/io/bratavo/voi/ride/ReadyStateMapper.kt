/*
 * Maps any DorleNexState to one whose resource is Success with the given data, keeping its
 * auto-open flag.
 */
package io.bratavo.voi.ride

import io.bratavo.voi.ride.VehicleBoundViewModel.DorleNexState
import resource.Resource
import dorlenex.ModeEvent

class ReadyStateMapper(
    private val data: ModeEvent
) : (DorleNexState) -> DorleNexState {
    override fun invoke(state: DorleNexState) = DorleNexState(
        Resource.Success(data),
        state.hasAutoOpenedDorleNexScreen
    )
}
