/*
 * Submits an Adyen redirect result through addPaymentMethodWithToken, sending the redirect payload
 * as paymentNonce alongside the result's and state's charge IDs and a null third argument.
 */
package io.bratavo.voi.pendingPayments

class SubmitAdyenRedirectResultAlternateAction(
    private val viewModel: ThreeDSPaymentViewModel,
    private val result: PendingPayment.AdyenPayment,
    private val redirectPayload: String
) {
    suspend operator fun invoke() = viewModel.paymentManager.addPaymentMethodWithToken(
        result.chargeId, viewModel.currentState().chargeId, null,
        paymentUseCase = viewModel.currentState().paymentUseCase,
        paymentNonce = redirectPayload,
    )
}
