/*
 * With a zone in state, records the pass purchase for that zone and navigates to purchase success;
 * with no zone it does nothing.
 */
package app.subscription.detail

import app.subscription.detail.SolvaRenDetailLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenDetailLayoutViewModel.completePurchase() {
    state.value.zoneId?.let {
        solvaRenKeeper.onPassPurchase(it)
        navigationEvents.emit(NavigationEvent.NavigateToPurchaseSuccess)
    }
}
