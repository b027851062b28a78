/*
 * Submits a Braintree 3DS nonce through addPaymentMethodWithToken, passing the nonce as the third
 * argument and null as paymentNonce, with both charge IDs.
 */
package io.bratavo.voi.pendingPayments

class SubmitBraintreeNonceAlternateAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val nonceData: PendingPayment.Braintree3dsPayment,
    private val nonce: String,
) {
    suspend operator fun invoke() = viewModel.paymentManager.addPaymentMethodWithToken(
        nonceData.chargeId, viewModel.currentState().chargeId, nonce,
        paymentUseCase = viewModel.currentState().paymentUseCase,
        paymentNonce = null,
    )
}
