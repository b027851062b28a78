/*
 * Finishes card setup. It reads merchantAccountId and deviceSessionId from the view model, marks
 * FINISH_SETUP, and hands the card nonce to the payment manager. A failed result is mapped to one
 * of the view model's AddBankCardExceptions and thrown. SetupFinished is emitted only after a
 * success.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import app.payment2.CardNonce
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.observability.errors.NonFatalError
import app.result.Result2 as Outcome

class SubmitNonceCoroutine(
    private val viewModel: AddBraintreeCardViewModel,
    private val nonceRequest: CardNonce,
) {

    suspend operator fun invoke() {
        // A null merchantAccountId throws IllegalArgumentException before the step changes.
        val nonceToken = requireNotNull(viewModel.merchantAccountId)

        // A null deviceSessionId is reported as MissingDeviceData and does not stop setup. The
        // call then gets orEmpty() instead.
        val deviceData = viewModel.deviceSessionId
            ?: run {
                viewModel.errorReporter.report(NonFatalError.MissingDeviceData)
                null
            }

        viewModel.updateStep(AddBraintreeCardViewModel.ProcessStep.FINISH_SETUP)
        // In the order PaymentManager takes them (as the PayPal completion passes them): device data before the setup intent.
        val result = viewModel.paymentManager.completeBraintreeCardSetup(
            nonceRequest.nonceToken,
            deviceData.orEmpty(),
            nonceToken,
            viewModel.customerId,
            nonceRequest.paymentBrand,
            false
        )
        // Connection-like backend failures can be retried; any other failure becomes a generic add failure
        val mapped = try {
            when (result) {
                is Outcome.Success -> Outcome.success(result.value)
                is Outcome.Failure -> {
                    val error = result.error
                    // Retrying calls submitNonce on the view model again with the same
                    // nonceRequest.
                    val retry = { viewModel.submitNonce(nonceRequest) }
                    val exception = if (error is BackendOtherException || error is BackendConnectionException
                        || error is UnexpectedBackendException
                    ) {
                        AddBraintreeCardViewModel.AddBankCardExceptions.RetryableFailure(error, retry)
                    } else {
                        null
                    }
                    Outcome.failure(
                        exception ?: AddBraintreeCardViewModel.AddBankCardExceptions.AddPaymentMethodFailure
                    )
                }
            }
        } catch (e: AddBraintreeCardViewModel.AddBankCardExceptions) {
            // Any AddBankCardExceptions thrown while mapping also ends up as a failure.
            Outcome.failure(e)
        }
        // Throws the mapped failure, so a failed setup never reaches SetupFinished.
        mapped.getOrThrow()
        viewModel.events.emit(AddBraintreeCardViewModel.ViewEvent.SetupFinished)
    }
}
