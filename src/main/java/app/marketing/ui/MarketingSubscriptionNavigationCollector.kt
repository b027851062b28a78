/*
 * Turns each NavigateToHomeScreen event collected from the view model's event flow into a call of
 * the supplied home-navigation callback.
 */
package app.marketing.ui

import kotlinx.coroutines.flow.FlowCollector
import app.marketing.ui.MarketingSubscriptionViewModel.NavigationEvent

class HomeNavigationCollector(
    private val onNavigateToHome: () -> Unit
) : FlowCollector<NavigationEvent> {
    override suspend fun emit(value: NavigationEvent) {
        when (value) {
            NavigationEvent.NavigateToHomeScreen -> onNavigateToHome()
        }
    }
}
