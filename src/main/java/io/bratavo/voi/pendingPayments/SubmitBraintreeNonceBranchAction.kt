/*
 * Submits a Braintree 3DS nonce, choosing the payment manager call by the view model's
 * threeDsEnabled flag.
 */
package io.bratavo.voi.pendingPayments

import payment.PaymentProvider

class SubmitBraintreeNonceBranchAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val nonceData: PendingPayment.Braintree3dsPayment,
    private val nonce: String,
) {
    /**
     * Only true selects addPendingPayment; any other value goes to addPayPalPayment tagged
     * BRAINTREE with a null paymentNonce.
     */
    suspend operator fun invoke() = when (viewModel.threeDsEnabled.value) {
        true -> viewModel.paymentManager.addPendingPayment(
            nonceData.chargeId, viewModel.currentState().chargeId, nonce, viewModel.currentState().paymentUseCase
        )
        else -> viewModel.paymentManager.addPayPalPayment(
            nonceData.chargeId, viewModel.currentState().chargeId, nonce,
            paymentUseCase = viewModel.currentState().paymentUseCase,
            paymentNonce = null,
            type = PaymentProvider.BRAINTREE,
        )
    }
}
