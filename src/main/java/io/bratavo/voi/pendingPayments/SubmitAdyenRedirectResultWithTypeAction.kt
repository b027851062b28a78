package io.bratavo.voi.pendingPayments

import payment.PaymentProvider

class SubmitAdyenRedirectResultWithTypeAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val result: PendingPayment.AdyenPayment,
    private val redirectPayload: String
) {
    /**
     * Redirect payload goes in as paymentNonce, the third argument is null, and the provider is
     * tagged ADYEN.
     */
    suspend operator fun invoke() = viewModel.paymentManager.addPayPalPayment(
        result.chargeId,
        viewModel.currentState().chargeId,
        null,
        paymentUseCase = viewModel.currentState().paymentUseCase,
        paymentNonce = redirectPayload,
        type = PaymentProvider.ADYEN,
    )
}
