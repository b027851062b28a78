/*
 * Routes each navigation event to its callback. EditPaymentsNavigation uses it as the collector
 * for the view model's event flow, so each event triggers exactly one callback inside that
 * coroutine.
 */
package io.bratavo.voi.payment.ui.edit

import kotlinx.coroutines.flow.FlowCollector

internal class NavigationEventCollector(
    private val onNavigateBack: () -> Unit,
    private val onNavigateToAddPayment: () -> Unit,
): FlowCollector<EditPaymentsViewModel.NavigationEvent> {
    override suspend fun emit(value: EditPaymentsViewModel.NavigationEvent) {
        when (value) {
            EditPaymentsViewModel.NavigationEvent.NavigateBack -> this.onNavigateBack.invoke()
            EditPaymentsViewModel.NavigationEvent.NavigateToAddPayment -> this.onNavigateToAddPayment.invoke()
        }
    }
}
