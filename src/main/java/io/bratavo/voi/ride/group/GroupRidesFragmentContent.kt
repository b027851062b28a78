/*
 * Renders GroupRidesView with the fragment's view model and one lambda per fragment navigation or
 * dialog method. The lambdas are positional, so their order must match GroupRidesView's parameter
 * order.
 */
package io.bratavo.voi.ride.group

import androidx.compose.runtime.Composable

@Composable
internal fun GroupRidesFragment.GroupRidesContent() {
    GroupRidesView(
        viewModel,
        { showPaymentSuccess() },
        { requestId -> navigateToPreAuthorizationPayment(requestId) },
        { requestId -> navigateToPendingPayments(requestId) },
        { effect -> navigateToReactionGame(effect) },
        { showPendingDocumentValidation() },
        { onDismissed() },
        { navigateToPaymentMethods() },
        { effect -> openCamera(effect) },
        { navigateToChildSeatSafetyConfirmation() },
    )
}
