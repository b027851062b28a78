/*
 * Submits a Braintree 3DS nonce through addGooglePayPayment with the payment's charge ID, the
 * state's charge ID and use case, and a null payload.
 */
package io.bratavo.voi.pendingPayments

class SubmitBraintreeNonceAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val nonceData: PendingPayment.Braintree3dsPayment,
    private val nonce: String,
) {
    suspend operator fun invoke() = viewModel.paymentManager.addGooglePayPayment(
        nonceData.chargeId, viewModel.currentState().chargeId, nonce,
        paymentUseCase = viewModel.currentState().paymentUseCase,
        payload = null,
    )
}
