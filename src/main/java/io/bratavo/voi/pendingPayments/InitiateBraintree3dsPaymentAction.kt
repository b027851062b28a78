/*
 * Tracks an analytics event for the state's Braintree payment, then asks observers to run a 3DS
 * request built from that payment's nonce, amount, UI type and render types.
 */
package io.bratavo.voi.pendingPayments

import analytics.PaymentEvent
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.Navigation
import app.payment2.ThreeDsApi

class InitiateBraintree3dsPaymentAction(private val viewModel: ThreeDSPaymentViewModel) {
    suspend operator fun invoke() {
        // Throws IllegalArgumentException when the state holds no Braintree payment, so one must
        // be set before invoking.
        val braintreePayment = requireNotNull(viewModel.currentState().braintreePayment)
        val transactionId = viewModel.transactionIdFor(braintreePayment.paymentMethod)
        viewModel.analytics.track(PaymentEvent(transactionId, "braintree", braintreePayment.paymentUseCase))

        val requestParams = ThreeDsApi.RequestParameters(
            nonce = braintreePayment.nonce,
            amount = braintreePayment.amount,
            uiType = braintreePayment.uiType,
            renderTypes = braintreePayment.renderTypes,
        )
        // Assigning the value hands the request to navigation observers.
        viewModel.navigationEvents.value = Navigation.ThreeDsRequest(requestParams)
    }
}
