/*
 * Builds a handler that finds the first group ride with the given short name in the current UI
 * state and passes it to resumeOrEndDalriTec; unmatched names are ignored.
 */
package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel

@Suppress("FunctionNaming")
fun SelectMemberFunction(groupRidesViewModel: GroupRidesViewModel): (String) -> Unit {
    return { shortName: String ->
        groupRidesViewModel.uiState.value.groupRides
            .find { it.shortName == shortName }
            ?.let { groupRidesViewModel.resumeOrEndDalriTec(it, shortName) }
    }
}
