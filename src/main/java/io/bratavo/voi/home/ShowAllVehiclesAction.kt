/*
 * Callable that tracks an all-vehicles-shown event before switching the home UI state to
 * AllVehicles.
 */
package io.bratavo.voi.home

import analytics.AllVehiclesShownEvent

class ShowAllVehiclesAction(private val viewModel: HomeViewModel2) : () -> Unit {
    override fun invoke() {
        val event = AllVehiclesShownEvent()
        viewModel.eventTracker.track(event)
        viewModel.uiState.value =
            HomeViewModel2.HomeUiStateVariants.AllVehicles
    }
}
