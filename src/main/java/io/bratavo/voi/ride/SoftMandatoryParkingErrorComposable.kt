/*
 * Renders the parking action buttons for the soft mandatory parking error from the view model's
 * state, and wires each button to a handler on that view model.
 */
package io.bratavo.voi.ride

import androidx.compose.runtime.Composable
import ride.ParkingActions
import theme.rememberLiveState

class SoftMandatoryParkingErrorComposable(
    private val fragment: SoftMandatoryParkingErrorFragment,
) {
    @Composable
    operator fun invoke() {
        val viewModel = fragment.viewModel
        val state = viewModel.state.rememberLiveState()
        // Passed by position: two flags first, then five handlers, in the order the callee
        // expects.
        ParkingActions(
            state.value.isParkingSuggestionsEnabled, state.value.showVpsRetryButton,
            viewModel::onFindParkingClicked, viewModel::onValidateParkingClicked,
            viewModel::onViewParkingRulesClicked, viewModel::onVpsRetryButtonClicked, viewModel::onCancel,
        )
    }
}
