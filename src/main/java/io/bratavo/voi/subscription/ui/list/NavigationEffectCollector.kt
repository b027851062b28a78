/*
 * Suspends while passing each navigation event from the view model's events flow to one of six
 * caller callbacks, through a NavigationEventCollector built from them in order.
 */
package io.bratavo.voi.subscription.ui.list

import app.payment.ApiSession

internal suspend fun NavigationEffectCollector(
    viewModel: SolvaRenListLayoutViewModel,
    onBack: () -> Unit,
    onFAQClick: () -> Unit,
    onPlanSelected: (String, String) -> Unit,
    onDismiss: () -> Unit,
    onOfferSelected: (String, String, ApiSession?) -> Unit,
    onPassClose: () -> Unit,
) {
    viewModel.events.collect(
        collector = NavigationEventCollector(
            onBack,
            onFAQClick,
            onPlanSelected,
            onDismiss,
            onOfferSelected,
            onPassClose
        )
    )
}
