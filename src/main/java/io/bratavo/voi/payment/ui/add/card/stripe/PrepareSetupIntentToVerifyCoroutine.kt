/*
 * Runs the Stripe card setup path: it tracks a bank-card selection, fetches a setup-intent client
 * secret from the payment repository, tokenizes the stored card params on backgroundContext, and
 * emits a ConfirmSetupIntent event built from the token and the secret. Each failure is thrown as
 * an exception. The step moves to GATHER_INFORMATION before the secret request and to
 * CONNECT_TO_BANK before tokenizing.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import analytics.PaymentMethodSelection
import app.result.Result2
import com.stripe.android.exception.CardException
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.AddBankCardExceptions
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Event
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.Step
import kotlinx.coroutines.withContext
import payment.PaymentMethodType2
import payment.PaymentProvider

internal suspend fun AddStripeCardViewModel.prepareSetupIntentToVerifyCoroutine() {
    analyticsTracker.track(
        PaymentMethodSelection(
            attemptId = attemptId,
            paymentMethodType = PaymentMethodType2.BANK_CARD,
            paymentProviderType = PaymentProvider.STRIPE,
        ),
    )
    updateStep(Step.GATHER_INFORMATION)
    val clientSecretToken = when (val secretResult = paymentRepository.prepareStripeSetupIntent()) {
        is Result2.Failure -> {
            val exception = secretResult.error
            // Connection, other and unexpected backend errors are wrapped as retryable, with a
            // reference to prepareSetupIntentToVerify; any other error becomes
            // SetupClientTokenFailure.
            throw when (exception) {
                is BackendOtherException,
                is BackendConnectionException,
                is UnexpectedBackendException,
                -> AddBankCardExceptions.RetryableFailure(exception, this::prepareSetupIntentToVerify)
                else -> AddBankCardExceptions.SetupClientTokenFailure
            }
        }

        is Result2.Success<String> -> secretResult.value
    }
    // Card params are checked only after the secret arrives, so a missing card still makes one
    // backend call before CardFailure is thrown.
    val grabbedPaymentTool = cardParams ?: throw AddBankCardExceptions.CardFailure
    updateStep(Step.CONNECT_TO_BANK)
    when (
        val result = withContext(backgroundContext) { stripeRepository.tokenize(grabbedPaymentTool) }
    ) {
        is Result2.Failure -> {
            val stripeException = result.error
            // Card errors keep Stripe's code and decline code; every other error is rethrown
            // unchanged.
            throw if (stripeException is CardException) {
                AddBankCardExceptions.StripeCardException(stripeException.code, stripeException.declineCode)
            } else {
                stripeException
            }
        }

        is Result2.Success<String> -> {
            // The tokenize result and the backend client secret together form the params sent to
            // event collectors.
            val confirmParams = ConfirmSetupIntentParams.create(result.value, clientSecretToken)
            events.emit(Event.ConfirmSetupIntent(confirmParams))

        }
    }
}
