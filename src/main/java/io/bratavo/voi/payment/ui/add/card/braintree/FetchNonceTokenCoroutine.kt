/*
 * Runs the step that turns a card token into a 3DS request. It marks CONNECT_TO_BANK, gets a nonce
 * for the token and the view model's cardDetails, and looks up a configuration for that nonce. It
 * then records an analytics event and emits SubmitNonce on the view model's events.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import analytics.PaymentEvent
import app.payment2.ThreeDsApi
import app.result.getOrNull
import io.bratavo.voi.observability.errors.NonFatalError
import pendingpayments.AnalyticsFlow

class FetchNonceTokenCoroutine(
    private val viewModel: AddBraintreeCardViewModel,
    private val cardToken: String
) {
    suspend operator fun invoke() {
        viewModel.updateStep(AddBraintreeCardViewModel.ProcessStep.CONNECT_TO_BANK)
        // The step is already CONNECT_TO_BANK when a null cardDetails throws CardFailure.
        val setupCard = viewModel.cardDetails ?: throw AddBraintreeCardViewModel.AddBankCardExceptions.CardFailure

        val nonceToken = with(viewModel.nonceFetcher) { getNonce(cardToken, setupCard) }

        // A missing configuration is reported but does not stop the flow
        val taxInfo = viewModel.backendApi.fetchBraintreeCardinalConfig(nonceToken).getOrNull()
            ?: run {
                viewModel.errorReporter.report(NonFatalError.GetBrainTreeCardinalConfigurationFailed)
                null
            }
        viewModel.analyticsTracker.track(
            PaymentEvent("card", "braintree", AnalyticsFlow.ADD_PAYMENT_METHOD)
        )
        // A null taxInfo sends a null uiType and empty renderTypes. The charge amount is always
        // "0.00".
        viewModel.events.emit(
            AddBraintreeCardViewModel.ViewEvent.SubmitNonce(
                ThreeDsApi.RequestParameters(
                    nonceToken = nonceToken,
                    chargeAmount = "0.00",
                    uiType = taxInfo?.uiType,
                    renderTypes = taxInfo?.renderTypes ?: emptyList(),
                )
            )
        )
    }
}
