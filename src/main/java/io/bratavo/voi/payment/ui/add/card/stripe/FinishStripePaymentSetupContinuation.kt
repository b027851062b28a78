/*
 * Completes a card setup after Stripe returns a setup result: it reports the FINISH_SETUP step,
 * checks the result ids, asks the repository to complete the setup and emits SetupComplete on
 * success. A failed call is mapped to an AddBankCardExceptions value and thrown inside the
 * launched coroutine through getOrThrow, so SetupComplete is emitted only after a successful
 * backend call.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import app.result.Result2
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.AddBankCardExceptions
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.SetupResult
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Step
import kotlinx.coroutines.launch

internal fun AddStripeCardViewModel.finishStripePaymentSetup(setupIntent: SetupResult) {
    // launch returns at once, so the caller does not wait for the backend call.
    launch(coroutineContext) {
        reportStep(Step.FINISH_SETUP)
        // A missing id or payment method id stops the step before the backend call.
        val setupIntentId = setupIntent.setupIntentId
            ?: throw AddBankCardExceptions.SetupIntentValidationFailure
        val paymentMethodId = setupIntent.paymentMethodId
            ?: throw AddBankCardExceptions.SetupIntentValidationFailure
        // The backend completes the setup by its intent id (PaymentManager; paymentMethodId is only checked).
        val result = repository.completeStripeCardSetup(setupIntentId, attemptId, cardParams?.brand?.displayName, false)
        // Backend failures become card errors; connection-like ones can be retried
        val mapped = try {
            when (result) {
                is Result2.Success<*> -> Result2.Success(result.value)
                is Result2.Failure -> {
                    val error = result.error
                    val retryable = if (error is BackendOtherException ||
                        error is BackendConnectionException ||
                        error is UnexpectedBackendException
                    ) {
                        // The retry lambda re-runs this whole function with the same setup result,
                        // so the ids are checked and the step is reported again.
                        AddBankCardExceptions.RetryableFailure(error) {
                            finishStripePaymentSetup(setupIntent)
                        }
                    } else {
                        null
                    }
                    // Example: a BackendConnectionException becomes RetryableFailure, while any
                    // other error becomes AddPaymentMethodFailure, which gets no retry lambda
                    // here.
                    Result2.failure(retryable ?: AddBankCardExceptions.AddPaymentMethodFailure)
                }
            }
        } catch (e: AddBankCardExceptions) {
            Result2.failure(e)
        }
        // A failure is thrown here and ends the coroutine before SetupComplete is emitted; a
        // success passes through.
        mapped.getOrThrow()
        events.emit(Event.SetupComplete)
    }
}
