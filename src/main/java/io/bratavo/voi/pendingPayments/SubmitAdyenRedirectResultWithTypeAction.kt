package io.bratavo.voi.pendingPayments

import payment.PaymentProvider

internal class SubmitAdyenRedirectResultWithTypeAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val result: PendingPayment.AdyenPayment,
    private val redirectPayload: String
) {
    /**
     * Redirect payload goes in as the token, the nonce is empty, and the provider is tagged
     * ADYEN.
     */
    suspend operator fun invoke() = viewModel.paymentManager.addPayPalPayment(
        result.chargeId,
        viewModel.state.value!!.requestId,
        "",
        result.paymentUseCase.name,
        redirectPayload,
        PaymentProvider.ADYEN,
    )
}
