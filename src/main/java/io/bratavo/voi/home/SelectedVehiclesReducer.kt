/*
 * Copies the home screen state, setting showingSelectedVehicleTypes true only when the selected
 * vehicle list is non-empty.
 */
package io.bratavo.voi.home

import vehicles.VehicleType

object SelectedVehiclesReducer : (HomeViewModel.HomeScreenState, List<VehicleType>) -> HomeViewModel.HomeScreenState {
	override fun invoke(
		state: HomeViewModel.HomeScreenState,
		selectedVehicles: List<VehicleType>,
	) = state.copy(showingSelectedVehicleTypes = selectedVehicles.isNotEmpty())
}
