package io.bratavo.voi.payment.ui.edit

import kotlinx.coroutines.flow.FlowCollector

/**
 * Dispatches each view model event to the matching navigation callback, running it in the
 * collecting coroutine.
 */
internal class NavigationEventCollector(
    private val onNavigateBack: () -> Unit,
    private val onNavigateToAddPayment: () -> Unit,
): FlowCollector<EditPaymentsViewModel.Event> {
    override suspend fun emit(value: EditPaymentsViewModel.Event) {
        when (value) {
            EditPaymentsViewModel.Event.NavigateBack -> this.onNavigateBack.invoke()
            EditPaymentsViewModel.Event.NavigateToAddPayment -> this.onNavigateToAddPayment.invoke()
        }
    }
}
