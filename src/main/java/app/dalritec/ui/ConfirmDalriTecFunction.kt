/*
 * Builds a handler that ends all group rides using the UI state current at call time, skipping the
 * call while an end-all is already in progress.
 */
package app.dalritec.ui

import io.bratavo.voi.ride.group.GroupRidesViewModel

@Suppress("FunctionNaming")
fun ConfirmDalriTecFunction(groupRidesViewModel: GroupRidesViewModel): () -> Unit {
    return {
        with(groupRidesViewModel.uiState.value) {
            if (isEndAllInProgress) null else groupRidesViewModel.endAllGroupRides(this)
        }
    }
}
