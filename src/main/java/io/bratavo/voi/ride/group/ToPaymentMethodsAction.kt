/*
 * Closes any open dialog by setting dialogState to Idle, then emits the NavigateToPaymentMethods
 * effect. The state changes first so the dialog is already dismissed when navigation is handled.
 */
package io.bratavo.voi.ride.group

import io.bratavo.voi.ride.group.GroupRidesViewModel.DialogState
import io.bratavo.voi.ride.group.GroupRidesViewModel.UiEffect
import kotlinx.coroutines.flow.update

class ToPaymentMethodsAction(
    private val viewModel: GroupRidesViewModel,
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update { state ->
            state.copy(
                dialogState = DialogState.Idle,
            )
        }
        viewModel.effectEvents.emit(UiEffect.NavigateToPaymentMethods)
    }
}
