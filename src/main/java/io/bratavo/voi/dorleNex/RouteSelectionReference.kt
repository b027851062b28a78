/*
 * Handles a route choice. Picking the mode that is already active emits Close. Picking another
 * mode builds a new config that keeps the current restriction and ride count, then tracks the
 * change and publishes it as a completed success. Finally it runs both apply-and-close steps in
 * order.
 */
package io.bratavo.voi.dorleNex

import analytics.DorleNexChange
import app.navigation2.Result2
import app.result.Result2.Success
import app.dorlenex.ActionStatus
import app.dorlenex.DorleNexConfig

fun DorleNexViewModel.onRouteSelected(resolvedDorleNex: ActionStatus) {
    // Does nothing if no config is loaded yet or if a close is already under way.
    val currentDorleNex = DorleNexViewModel.dorleNexOf(currentState) ?: return
    if (currentState.isClosing) return

    if (currentDorleNex.resolvedDorleNex == resolvedDorleNex) {
        mutableEvents.value = DorleNexViewModel.UiEvent.Close
    } else {
        val nextDorleNexConfig = DorleNexConfig(
            dorleNex = resolvedDorleNex,
            appliedRestriction = currentDorleNex.appliedRestriction,
            rideCount = currentDorleNex.rideCount,
        )
        // The analytics event records the new mode as its toString text, together with the session
        // id.
        analyticsEventDispatcher.track(DorleNexChange(currentState.sessionId, resolvedDorleNex.toString()))
        // Only publish the new state when it differs from the current one.
        val updatedState = state.value?.copy(
            dorleNexConfigFetching = Result2.Completed(Success(nextDorleNexConfig)),
        )
        if (state.value != updatedState) {
            state.value = updatedState
        }
        // The state is updated first, so observers already see the new config while it is applied.
        applyNewModeAndClose(nextDorleNexConfig)
        applyNewModeAndCloseWithoutWaiting()
    }
}
