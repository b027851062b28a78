/*
 * Builds a handler that looks up the first group ride with the given short name and sends a camera
 * animation to its location through the map event channel; when no ride matches, nothing is sent.
 */
package app.dalritec.ui

import app.analytics3.MapEvent
import io.bratavo.voi.ride.group.GroupRidesViewModel

@Suppress("FunctionNaming")
fun TrackMemberSelectedFunction(groupRidesViewModel: GroupRidesViewModel): (String) -> Unit {
    return { shortName: String ->
        groupRidesViewModel.uiState.value.groupRides
            .find { it.shortName == shortName }
            ?.let {
                groupRidesViewModel.globalActions.mapEvent
                    .onStatus(MapEvent.CameraUpdate.AnimateCamera(it.location))
            }
            ?: Unit
    }
}
