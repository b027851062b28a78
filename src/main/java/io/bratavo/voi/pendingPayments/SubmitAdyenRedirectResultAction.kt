/*
 * Submits an Adyen redirect result through addGooglePayPayment with the result's charge ID, the
 * state's charge ID and use case, a null nonce, and the redirect payload.
 */
package io.bratavo.voi.pendingPayments

class SubmitAdyenRedirectResultAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val result: PendingPayment.AdyenPayment,
    private val redirectPayload: String
) {
    suspend operator fun invoke() = viewModel.paymentManager.addGooglePayPayment(
        result.chargeId, viewModel.currentState().chargeId, null,
        paymentUseCase = viewModel.currentState().paymentUseCase,
        payload = redirectPayload,
    )
}
