/*
 * Turns each navigation event into a call to exactly one constructor callback; events that carry
 * data pass their id and zone, and cancellation also passes its type.
 */
package io.bratavo.voi.subscription.ui.list

import kotlinx.coroutines.flow.FlowCollector
import app.payment.ApiSession

internal class NavigationEventCollector(
    private val onBack: () -> Unit,
    private val onFAQClick: () -> Unit,
    private val onPlanSelected: (String, String) -> Unit,
    private val onDismiss: () -> Unit,
    private val onOfferSelected: (String, String, ApiSession?) -> Unit,
    private val onPassClose: () -> Unit
) : FlowCollector<SolvaRenListLayoutViewModel.NavigationEvent> {

    /**
     * As an expression body, this when must cover every event subtype, so a new subtype fails to
     * compile until it gets a branch here.
     */
    override suspend fun emit(value: SolvaRenListLayoutViewModel.NavigationEvent) =
        when (value) {
            SolvaRenListLayoutViewModel.NavigationEvent.NavigateBack -> {
                onBack.invoke()
            }

            SolvaRenListLayoutViewModel.NavigationEvent.NavigateToFaq -> {
                onFAQClick.invoke()
            }

            is SolvaRenListLayoutViewModel.NavigationEvent.NavigateToDetails -> {
                onPlanSelected.invoke(value.id, value.zone)
            }

            // Terms-and-conditions events are routed to onDismiss.
            SolvaRenListLayoutViewModel.NavigationEvent.NavigateToTermsAndConditions -> {
                onDismiss.invoke()
            }

            is SolvaRenListLayoutViewModel.NavigationEvent.NavigateToCancellation -> {
                // Arguments are positional: swapping the two String values, id and zone, would
                // still compile.
                onOfferSelected.invoke(value.id, value.zone, value.type)
            }

            // Available-products events are routed to onPassClose.
            SolvaRenListLayoutViewModel.NavigationEvent.NavigateToAvailableProducts -> {
                onPassClose.invoke()
            }
        }
}
