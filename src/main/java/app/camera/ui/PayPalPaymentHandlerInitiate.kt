/*
 * Suspending extension that waits for the first Braintree return intent and rebuilds a started
 * pending request from pendingToken. It then passes the launcher's result to tokenization, or
 * calls the listener's cancel or failure callback.
 */
package app.camera.ui

import app.camera.ui.AddPayPalViewModel.PayPalCallback
import com.braintreepayments.api.paypal.PayPalPaymentAuthResult
import com.braintreepayments.api.paypal.PayPalPendingRequest
import kotlinx.coroutines.flow.first

// Waits for the browser return intent and hands the PayPal result over for tokenization.
internal suspend fun PayPalPaymentHandler.initiatePayPal(
    params: AddPayPalViewModel.PayPalLaunchParams,
    listener: PayPalCallback
) {
    val returnIntent = paymentRedirectCoordinator.braintreeReturns.first()
    val clientToken = params.clientToken
    // Checked only after the return intent has arrived; a null token reports failure.
    val token = pendingToken ?: return listener.onFailure()

    val pendingPayPal = PayPalPendingRequest.Started(token)

    // If authContext is null, the success branch calls nothing, so the listener receives no
    // outcome.
    when (val paymentResult = paypalClient.handleReturnToApp(pendingPayPal, returnIntent)) {
        is PayPalPaymentAuthResult.Success ->
            authContext?.tokenize(paymentResult, PayPalTokenizeListener(this, clientToken, listener))

        is PayPalPaymentAuthResult.NoResult -> listener.onCancel()
    }
}
