/*
 * Handles the Stripe Google Pay launcher result in two steps. First it records a payment status
 * analytics event, but only when the view model's state holds a stripe3dsPayment. Then it routes
 * the outcome: completion submits the Stripe nonce, and failure reports a non-fatal error and
 * passes a wrapped exception to handleError. Cancellation closes the screen through uiEvents.
 */
package pendingpayments

import analytics.PaymentStatusEvent
import com.stripe.android.googlepaylauncher.GooglePayLauncher.Result
import com.stripe.android.googlepaylauncher.GooglePayLauncher.ResultCallback
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.ThreeDSPaymentFragment
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel

/**
 * Google Pay payment result callback handler.
 * Tracks analytics and navigates based on payment result.
 */
class GooglePayResultAdapter(
    private val fragment: ThreeDSPaymentFragment
) : ResultCallback {
    override fun onResult(result: Result) {
        val viewModel = fragment.viewModel
        // A null state or a missing stripe3dsPayment skips analytics, but the routing below still
        // runs.
        val paymentAttemptResult = viewModel.state.value?.stripe3dsPayment

        // Track payment status analytics
        if (paymentAttemptResult != null) {
            // Maps each result to an analytics status string; the when covers all three result
            // types.
            val status = when (result) {
                is Result.Failed -> "error"
                Result.Canceled -> "user_cancellation"
                Result.Completed -> "success"
            }

            viewModel.eventTracker.track(
                PaymentStatusEvent(
                    transactionId = "google_pay",
                    paymentUseCase = paymentAttemptResult.paymentUseCase,
                    paymentProvider = "stripe",
                    status = status
                )
            )
        }

        // Navigate based on result
        when (result) {
            Result.Completed -> {
                viewModel.submitStripeNonce()
            }

            is Result.Failed -> {
                viewModel.errorsDispatcher.dispatch(
                    NonFatalError.GooglePaySDKError(result.error)
                )
                // A Throwable that is not an Exception is wrapped in a new Exception so it fits
                // StripeApiCallbackException.
                viewModel.handleError(ThreeDSPaymentViewModel.ThreeDSPaymentException.StripeApiCallbackException(result.error as? Exception ?: Exception(result.error)))
            }

            Result.Canceled -> {
                viewModel.uiEvents.value = ThreeDSPaymentViewModel.ViewEvent.CloseScreen
            }
        }
    }
}
