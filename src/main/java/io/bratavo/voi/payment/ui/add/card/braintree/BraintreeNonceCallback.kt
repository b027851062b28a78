/*
 * Receives the result of the Braintree nonce request and routes it. On success, the result is
 * tracked and handed to SubmitNonceCoroutine. On failure, it is tracked, reported and turned into
 * an ErrorState whose button returns to the card form. User cancellation is told apart from other
 * failures only in analytics; both cases end in the same error screen.
 */
package io.bratavo.voi.payment.ui.add.card.braintree

import analytics.PaymentErrorEvent
import analytics.PaymentStatusEvent
import com.braintreepayments.api.core.ErrorWithResponse
import com.braintreepayments.api.core.UserCanceledException
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardErrorKind
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.CardState
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel.ErrorAction
import kotlinx.coroutines.launch
import app.payment2.CardNonce
import app.payment2.NonceListener
import pendingpayments.AnalyticsFlow

internal class BraintreeNonceCallback(
    private val viewModel: AddBraintreeCardViewModel,
) : NonceListener {
    override fun onSuccess(nonce: CardNonce) {
        viewModel.analyticsTracker.track(
            PaymentStatusEvent(
                transactionId = "card",
                paymentProvider = "braintree",
                paymentUseCase = AnalyticsFlow.ADD_PAYMENT_METHOD,
                status = "success",
            ),
        )
        // The submission runs as a view model coroutine, so the callback returns at once.
        viewModel.launch { SubmitNonceCoroutine(viewModel, nonce)() }
    }

    override fun onFailure(exception: Exception) {
        val cancelled = exception is UserCanceledException
        viewModel.analyticsTracker.track(
            PaymentStatusEvent(
                transactionId = "card",
                paymentProvider = "braintree",
                paymentUseCase = AnalyticsFlow.ADD_PAYMENT_METHOD,
                status =
                    if (cancelled) {
                        "user_cancellation"
                    } else {
                        "error"
                    },
            ),
        )
        // Cancellations record only the status event; other failures also get a PaymentErrorEvent
        // whose reason is the exception's toString.
        if (!cancelled) {
            viewModel.analyticsTracker.track(
                PaymentErrorEvent(
                    transactionId = "card",
                    paymentProvider = "braintree",
                    paymentUseCase = AnalyticsFlow.ADD_PAYMENT_METHOD,
                    errorReason = exception.toString(),
                ),
            )
        }
        // Reported for every failure, cancellations included.
        viewModel.errorReporter.report(
            NonFatalError.ErrorUpgradingBraintreeNonceTo3DS(
                throwable = exception,
            ),
        )

        // Only an ErrorWithResponse is matched: its statusCode is compared with each kind's code
        // and the first match wins. Any other exception, or a code that matches no kind, gives
        // UNKNOWN.
        val errorKind =
            (exception as? ErrorWithResponse)?.let {
                CardErrorKind.values().find { kind -> kind.code == it.statusCode }
            } ?: CardErrorKind.UNKNOWN
        // Any kind other than UNKNOWN gets the insufficient-funds title and the try-another-card
        // subtitle; UNKNOWN gets the generic texts.
        val errorTitle =
            when (errorKind) {
                CardErrorKind.UNKNOWN -> R.string.payment_method_error_title_something_went_wrong
                else -> R.string.payment_method_error_title_insufficient_funds
            }
        val errorSubtitle =
            when (errorKind) {
                CardErrorKind.UNKNOWN -> R.string.payment_method_error_subtitle_placeholder
                else -> R.string.payment_method_error_subtitle_try_another_card
            }
        // With ReturnToForm, the button in AddCardContent builds a new invalid FormState.
        viewModel.uiState.value =
            CardState.ErrorState(
                title = viewModel.resourceProvider.getFormattedString(errorTitle),
                subtitle = viewModel.resourceProvider.getString(errorSubtitle),
                buttonText = viewModel.resourceProvider.getString(R.string.generic_try_again),
                errorAction = ErrorAction.ReturnToForm,
            )
    }
}
