package io.bratavo.voi.payment.ui.add.card.stripe

import app.result.Result2
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.AddBankCardExceptions
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.SetupIntentModel
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Step
import kotlinx.coroutines.launch

internal fun AddStripeCardViewModel.finishStripePaymentSetup(setupIntent: SetupIntentModel) {
    launch(coroutineContext) {
        reportStep(Step.FINISH_SETUP)
        // A missing id, customer id or payment method id stops the step before the backend call.
        val setupIntentId = setupIntent.id
            ?: throw AddBankCardExceptions.SetupIntentValidationFailure
        val customerId = setupIntent.customerId
            ?: throw AddBankCardExceptions.SetupIntentValidationFailure
        val paymentMethodId = setupIntent.paymentMethodId
            ?: throw AddBankCardExceptions.SetupIntentValidationFailure
        val result = repository.saveStripeCard(
            customerId = customerId,
            setupIntentId = setupIntentId,
            paymentMethodId = paymentMethodId,
            countryCode = country,
            cardBrand = cardParams?.brand?.displayName
        )
        // Backend failures become card errors; connection-like ones can be retried
        val mapped = try {
            when (result) {
                is Result2.Success -> Result2.Success(result.value)
                is Result2.Failure -> {
                    val error = result.error
                    // Only these backend errors get a retry; any other failure becomes
                    // AddPaymentMethodFailure, losing the original error.
                    val retryable = if (error is BackendOtherException ||
                        error is BackendConnectionException ||
                        error is UnexpectedBackendException
                    ) {
                        // Retrying reruns the whole step, including reportStep, with the same
                        // setup intent.
                        AddBankCardExceptions.RetryableFailure(error) {
                            finishStripePaymentSetup(setupIntent)
                        }
                    } else {
                        null
                    }
                    Result2.failure(retryable ?: AddBankCardExceptions.AddPaymentMethodFailure)
                }
            }
        } catch (e: AddBankCardExceptions) {
            Result2.failure(e)
        }
        // Throws on failure, so SetupComplete is emitted only after a successful save.
        mapped.getOrThrow()
        events.emit(Event.SetupComplete)
    }
}
